/*
 * Shows suggestions as a two-sided conversation list. Items whose code equals the PERSONAL type
 * get the "to" holder, and every other code gets the "from" holder.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.SuggestionFromViewHolder;
import com.telralor.android.adapter.viewholder.SuggestionToViewHolder;
import com.telralor.android.model.Suggestion;
import com.telralor.android.model.SuggestionCode;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SuggestionAdapter extends RecyclerArrayAdapter<Suggestion> {

    private static final int VIEW_TYPE_FROM = 0;

    private static final int VIEW_TYPE_TO = 1;

    public SuggestionAdapter(Context context) {

        super(context);
    }

    @Override
    public int getViewType(int position) {

        Suggestion suggestion = getItem(position);
        // This mapping and OnCreateViewHolder must stay paired. Only VIEW_TYPE_FROM builds the
        // "from" holder, so any other view type value falls through to SuggestionToViewHolder.
        return suggestion.getCode() == SuggestionCode.PERSONAL.getType() ? VIEW_TYPE_TO : VIEW_TYPE_FROM;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == VIEW_TYPE_FROM ? new SuggestionFromViewHolder(parent) : new SuggestionToViewHolder(parent);
    }
}
