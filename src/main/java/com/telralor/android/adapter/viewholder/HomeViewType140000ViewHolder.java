/*
 * Lists the floors of an IndexItem in a fixed-height ListView. A new HomeType120000Adapter is made
 * and attached on every bind, and tapping a row passes that row's Floor to
 * HomeTypeUtil.onFloorClickListener.
 */
package com.telralor.android.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telralor.android.R;
import com.telralor.android.adapter.HomeType120000Adapter;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.view.FixedHeightListView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeViewType140000ViewHolder extends BaseViewHolder<IndexItem> {

    private final FixedHeightListView listView;


    public HomeViewType140000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_120000);
        listView = $(R.id.listView);
    }


    @Override
    public void setData(final IndexItem data) {
        final HomeType120000Adapter homeType120000Adapter = new HomeType120000Adapter();
        listView.setAdapter(homeType120000Adapter);
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem can give null for a row, and a null Floor is skipped instead of being
                // passed on to the click handler.
                final Floor floor = homeType120000Adapter.getItem(position);
                if (floor != null) {
                    HomeTypeUtil.onFloorClickListener(getContext(), floor);
                }
            }
        });
        // The adapter was made just above, so this clear runs on an empty adapter before the
        // current item's floors are added.
        homeType120000Adapter.clear();
        homeType120000Adapter.addData(data.getFloorList());
        listView.setFocusable(false);
    }
}
