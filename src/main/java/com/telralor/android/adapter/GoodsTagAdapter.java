/*
 * Shows each string of the list as a goods tag by writing it into the name view of item_goods_tag.
 * The base adapter decides whether paging is supported from the constructor's flag.
 */
package com.telralor.android.adapter;

import android.content.Context;

import com.telralor.android.R;

public class GoodsTagAdapter extends BaseRecyclerViewAdapter<String> {

    public GoodsTagAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_goods_tag;
    }

    @Override
    public void convert(RecyclerViewHolder vh, String item, int position) {
        vh.setText(R.id.name, item);
    }
}
