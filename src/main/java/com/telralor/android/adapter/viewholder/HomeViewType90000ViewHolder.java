/*
 * Shows a header with a title and subtitle above a list of the item's floors. Tapping the header
 * routes to the item's own target URL, and tapping a row routes to that row's floor; both go
 * through HomeTypeUtil.onFloorClickListener. A new HomeType90000Adapter is made, attached and then
 * filled on every bind.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telralor.android.R;
import com.telralor.android.adapter.HomeType90000Adapter;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.view.FixedHeightListView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeViewType90000ViewHolder extends BaseViewHolder<IndexItem> {
    private final AppCompatTextView title;
    private final AppCompatTextView subTitle;
    private final ViewGroup titleContainer;
    private final FixedHeightListView listView;

    public HomeViewType90000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_90000);

        title = (AppCompatTextView) $(R.id.title);
        subTitle = (AppCompatTextView) $(R.id.subTitle);
        listView = (FixedHeightListView) $(R.id.listView);
        titleContainer = (ViewGroup) $(R.id.titleContainer);
    }

    @Override
    public void setData(final IndexItem data) {
        title.setText(data.getTitle());
        // A null or empty subtitle is replaced by a fixed label, so the subtitle is never blank.
        if (!TextUtils.isEmpty(data.getSubTitle())) {
            subTitle.setText(data.getSubTitle());
        } else {
            subTitle.setText("全部");
        }
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no target URL the tap does nothing. Otherwise the String overload of
                // onFloorClickListener is used instead of the Floor one.
                if (!TextUtils.isEmpty(data.getTargetUrl())) {
                    HomeTypeUtil.onFloorClickListener(getContext(), data.getTargetUrl());
                }
            }
        });

        final HomeType90000Adapter homeType90000Adapter = new HomeType90000Adapter();
        listView.setAdapter(homeType90000Adapter);
        // A null divider removes the lines between rows.
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose floor is null is ignored.
                Floor floor = homeType90000Adapter.getItem(position);
                if (floor != null) {
                    HomeTypeUtil.onFloorClickListener(getContext(), floor);
                }
            }
        });

        // 清除数据
        homeType90000Adapter.clear();
        // 填充数据
        homeType90000Adapter.addData(data.getFloorList());
        // Not focusable, so the list does not take focus from the surrounding list.
        listView.setFocusable(false);
    }
}
