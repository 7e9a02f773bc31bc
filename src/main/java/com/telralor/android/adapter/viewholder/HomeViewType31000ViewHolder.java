/*
 * Shows a title and subtitle above a grid of categories, all taken from one IndexItem. The texts
 * are set straight from the item. The grid gets a new ShoppingClassAdapter filled with the item's
 * floor list on every bind, and a tapped cell's Floor goes to HomeTypeUtil.onFloorClickListener.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telralor.android.R;
import com.telralor.android.adapter.ShoppingClassAdapter;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 分类
 */
public class HomeViewType31000ViewHolder extends BaseViewHolder<IndexItem> {
    private final GridView mClassGridView;
    private final AppCompatTextView tvTitle;
    private final AppCompatTextView tvSubTitle;

    public HomeViewType31000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_31000);
        tvTitle = $(R.id.title);
        tvSubTitle = $(R.id.subTitle);
        mClassGridView = $(R.id.classGridView);
    }


    @Override
    public void setData(final IndexItem data) {
        // Both texts are set on every bind, so a recycled holder never keeps an earlier item's
        // title or subtitle.
        tvTitle.setText(data.getTitle());
        tvSubTitle.setText(data.getSubTitle());
        // The adapter is created per bind, so the grid holds only the current item's floors.
        final ShoppingClassAdapter mCategoryAdapter = new ShoppingClassAdapter();
        mClassGridView.setAdapter(mCategoryAdapter);
        mClassGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A null Floor for the tapped cell is ignored.
                final Floor floor = mCategoryAdapter.getItem(position);
                if (floor != null) {
                    HomeTypeUtil.onFloorClickListener(getContext(), floor);
                }

            }
        });

        mCategoryAdapter.addData(data.getFloorList());
        // Keeping the grid out of focus stops it from taking focus away from the enclosing list.
        mClassGridView.setFocusable(false);
    }
}
