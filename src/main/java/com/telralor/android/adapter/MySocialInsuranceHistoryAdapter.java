/*
 * Holds MySocialInsuranceHistoryItem rows in the easyrecyclerview base adapter and returns a new
 * MySocialInsuranceHistoryViewHolder for each created row; only one view type is used, so viewType
 * is never read.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.MySocialInsuranceHistoryViewHolder;
import com.telralor.android.model.MySocialInsuranceHistoryItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 社保/公积金历史
 */

public class MySocialInsuranceHistoryAdapter extends RecyclerArrayAdapter<MySocialInsuranceHistoryItem>{
    public MySocialInsuranceHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MySocialInsuranceHistoryViewHolder(parent);
    }
}
