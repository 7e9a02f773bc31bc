/*
 * Inflates a fixed layout for items that carry nothing to show. Binding does nothing, so the view
 * looks the same for every item.
 */
package com.telralor.android.adapter.viewholder;

import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.IndexItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeViewTypeEmptyViewHolder extends BaseViewHolder<IndexItem> {

    public HomeViewTypeEmptyViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_empty);
    }

    @Override
    public void setData(IndexItem data) {

    }
}
