/*
 * Shows the item's floors as rows of a FixedHeightListView. Each bind creates a new
 * HomeType60000Adapter, attaches it with a click handler, and then fills it from the floor list. A
 * tapped row's floor is passed to HomeTypeUtil.onFloorClickListener, and rows whose floor is null
 * are ignored.
 */
package com.telralor.android.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telralor.android.R;
import com.telralor.android.adapter.HomeType60000Adapter;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.view.FixedHeightListView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeViewType60000ViewHolder extends BaseViewHolder<IndexItem> {
    private final FixedHeightListView listView;

    public HomeViewType60000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_60000);

        listView = (FixedHeightListView) $(R.id.listView);
    }

    @Override
    public void setData(IndexItem data) {

        final HomeType60000Adapter homeType60000Adapter = new HomeType60000Adapter();
        listView.setAdapter(homeType60000Adapter);
        // A null divider removes the lines between rows.
        listView.setDivider(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Read from the adapter created in this same bind, so positions always match the
                // rows now shown.
                Floor floor = homeType60000Adapter.getItem(position);
                if (floor != null) {
                    HomeTypeUtil.onFloorClickListener(getContext(), floor);
                }
            }
        });

        // 清除数据
        homeType60000Adapter.clear();
        // 填充数据
        homeType60000Adapter.addData(data.getFloorList());
        listView.setFocusable(false);
    }
}
