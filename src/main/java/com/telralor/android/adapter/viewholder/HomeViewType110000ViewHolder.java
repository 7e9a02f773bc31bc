/*
 * Shows the floors of an IndexItem in a grid, backed by a Type110000Adapter. Tapping a cell opens
 * that floor's target URL through HomeTypeUtil.
 */
package com.telralor.android.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telralor.android.R;
import com.telralor.android.adapter.Type110000Adapter;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.view.FixedHeightGridView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class HomeViewType110000ViewHolder extends BaseViewHolder<IndexItem> {
    private final FixedHeightGridView gridView = $(R.id.gridView);

    @SuppressWarnings("unchecked")
    public HomeViewType110000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_110000);
    }

    @Override
    public void setData(IndexItem item) {
        List<Floor> floorList = item.getFloorList();
        // A new adapter is built on every bind, so the grid never shows floors from an earlier
        // item.
        final Type110000Adapter adapter = new Type110000Adapter();
        adapter.setData(floorList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The floor comes from the adapter at the tapped position. A null floor or an
                // empty target URL is ignored.
                Floor floor = adapter.getItem(position);
                if (floor != null && !TextUtils.isEmpty(floor.getTargetUrl())) {
                    HomeTypeUtil.onFloorClickListener(getContext(), floor.getTargetUrl());
                }
            }
        });
        // Turning off focus keeps the grid from taking focus away from the surrounding list.
        gridView.setFocusable(false);
    }
}
