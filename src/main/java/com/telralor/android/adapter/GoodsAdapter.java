/*
 * Supplies a RecyclerArrayAdapter of Goods whose rows are all GoodsViewHolder cards, leaving item
 * storage to the base class.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.GoodsViewHolder;
import com.telralor.android.model.Goods;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 商品列表，每个商品一张商品卡片
 */
public class GoodsAdapter extends RecyclerArrayAdapter<Goods> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType plays no part.
        return new GoodsViewHolder(parent);
    }
}
