/*
 * Plain RecyclerView holder that only wraps the view it is given, with no lookups or state.
 */
package com.telralor.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerFooterViewHolder extends RecyclerView.ViewHolder {

    public RecyclerFooterViewHolder(View view) {
        super(view);
    }
}
