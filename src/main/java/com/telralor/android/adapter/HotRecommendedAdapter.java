/*
 * Binds a list of HotRecommended items through the easyrecyclerview base adapter and creates a
 * HotRecommendedViewHolder for every row; only one view type exists, so viewType is ignored.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.HotRecommendedViewHolder;
import com.telralor.android.model.HotRecommended;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 热门推荐
 */
public class HotRecommendedAdapter extends RecyclerArrayAdapter<HotRecommended> {

    public HotRecommendedAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotRecommendedViewHolder(parent);
    }
}
