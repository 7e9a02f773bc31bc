/*
 * Array-backed adapter for welfare list items that leaves all row creation and binding to
 * MyWelfareListViewHolder; the base class keeps the item list and asks OnCreateViewHolder for each
 * new row.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.MyWelfareListViewHolder;
import com.telralor.android.model.WelfareListItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MyWelfareListAdapter extends RecyclerArrayAdapter<WelfareListItem> {

    public MyWelfareListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyWelfareListViewHolder(parent);
    }
}
