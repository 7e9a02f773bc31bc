package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.CompanyMessageImageViewHolder;
import com.telralor.android.adapter.viewholder.CompanyMessageTextViewHolder;
import com.telralor.android.model.CompanyMessage;
import com.telralor.android.model.CompanyMessageType;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Company news come in the message format and use the same rows: an image row for image news,
 * a text row for the rest.
 */
public class CompanyNewsAdapter extends RecyclerArrayAdapter<CompanyMessage> {

    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_TEXT = 1;

    public CompanyNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        return getItem(position).getType() == CompanyMessageType.IMAGE.getType() ? VIEW_TYPE_IMAGE : VIEW_TYPE_TEXT;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_IMAGE) {
            return new CompanyMessageImageViewHolder(parent);
        }
        return new CompanyMessageTextViewHolder(parent);
    }
}
