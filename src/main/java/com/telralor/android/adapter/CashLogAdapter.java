/*
 * Adapter for cash log entries built on EasyRecyclerView's RecyclerArrayAdapter, which keeps the
 * items. Every row, whatever its view type, gets a CashLogViewHolder that does the binding.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.CashLogViewHolder;
import com.telralor.android.model.CashLogItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CashLogAdapter extends RecyclerArrayAdapter<CashLogItem> {


    public CashLogAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashLogViewHolder(parent);
    }


}
