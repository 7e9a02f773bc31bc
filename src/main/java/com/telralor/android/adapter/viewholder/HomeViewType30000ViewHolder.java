/*
 * Shows the floors of an IndexItem as a grid of categories. A new ShoppingClassAdapter is made and
 * attached on each bind, and tapping a cell passes its Floor to HomeTypeUtil.onFloorClickListener.
 */
package com.telralor.android.adapter.viewholder;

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
public class HomeViewType30000ViewHolder extends BaseViewHolder<IndexItem> {
    private final GridView mClassGridView;

    public HomeViewType30000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_30000);
        mClassGridView = $(R.id.classGridView);
    }


    @Override
    public void setData(final IndexItem data) {
        // A fresh adapter per bind means addData below never appends to floors left over from an
        // earlier item.
        final ShoppingClassAdapter mCategoryAdapter = new ShoppingClassAdapter();
        mClassGridView.setAdapter(mCategoryAdapter);
        mClassGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A null Floor for the tapped cell is skipped instead of being passed to the click
                // handler.
                final Floor floor = mCategoryAdapter.getItem(position);
                if (floor != null) {
                    HomeTypeUtil.onFloorClickListener(getContext(), floor);
                }

            }
        });

        mCategoryAdapter.addData(data.getFloorList());
        // The grid is made non-focusable so that it does not take focus from the enclosing list.
        mClassGridView.setFocusable(false);
    }
}
