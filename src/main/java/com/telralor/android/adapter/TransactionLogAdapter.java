/*
 * Lists transaction log entries in an EasyRecyclerView array adapter with one row type: each row
 * is built as a TransactionLogViewHolder, whatever the viewType.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.TransactionLogViewHolder;
import com.telralor.android.model.TransactionLogItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TransactionLogAdapter extends RecyclerArrayAdapter<TransactionLogItem> {

    public TransactionLogAdapter(Context context) {

        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored because this list has only one kind of row.
        return new TransactionLogViewHolder(parent);
    }
}
