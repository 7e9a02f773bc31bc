/*
 * Adapts greeting cards for an EasyRecyclerView RecyclerArrayAdapter. Every row, whatever its
 * viewType, gets a GreetingCardViewHolder, and the holder does the binding.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.GreetingCardViewHolder;
import com.telralor.android.model.GreetingCard;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GreetingCardAdapter extends RecyclerArrayAdapter<GreetingCard> {

    public GreetingCardAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GreetingCardViewHolder(parent);
    }
}
