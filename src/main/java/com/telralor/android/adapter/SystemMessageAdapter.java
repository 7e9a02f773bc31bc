/*
 * Lists system messages in an EasyRecyclerView array adapter with a single row type: every row
 * gets a SystemMessageViewHolder, whatever the viewType.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.SystemMessageViewHolder;
import com.telralor.android.model.SystemMessage;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SystemMessageAdapter extends RecyclerArrayAdapter<SystemMessage> {

    public SystemMessageAdapter(Context context) {

        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored; the holder is built from the parent alone.
        return new SystemMessageViewHolder(parent);
    }
}
