/*
 * Feeds InteractionItem rows to the easyrecyclerview base adapter, which holds the list;
 * OnCreateViewHolder ignores viewType and always returns an InteractionListHolder, which does the
 * per-row binding.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.InteractionListHolder;
import com.telralor.android.model.InteractionItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 互动列表
 */

public class InteractionListAdapter extends RecyclerArrayAdapter<InteractionItem> {

    public InteractionListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InteractionListHolder(parent);
    }
}
