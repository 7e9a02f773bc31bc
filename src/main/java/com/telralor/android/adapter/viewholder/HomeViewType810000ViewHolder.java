/*
 * Shows a single button that opens AddWishGoodsActivity. The bound item's data is never read, so
 * every item of this type looks and behaves the same.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.activity.AddWishGoodsActivity;
import com.telralor.android.model.IndexItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeViewType810000ViewHolder extends BaseViewHolder<IndexItem> {
    private final AppCompatButton addWishGoods;

    public HomeViewType810000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_810000);

        addWishGoods = (AppCompatButton) $(R.id.addWishGoods);
    }

    @Override
    public void setData(IndexItem data) {
        // The listener is set again on each bind and replaces the previous one, so repeated binds
        // still start one activity per tap.
        addWishGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 许愿
                AddWishGoodsActivity.startActivity(getContext());
            }
        });
    }
}
