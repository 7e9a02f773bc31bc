/*
 * Shows company messages in two layouts: image messages get an image view holder, and all other
 * types get a text view holder. The base RecyclerArrayAdapter keeps the items.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.CompanyMessageImageViewHolder;
import com.telralor.android.adapter.viewholder.CompanyMessageTextViewHolder;
import com.telralor.android.model.CompanyMessage;
import com.telralor.android.model.CompanyMessageType;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CompanyMessageAdapter extends RecyclerArrayAdapter<CompanyMessage> {


    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_TEXT = 1;


    public CompanyMessageAdapter(Context context) {
        super(context);
    }


    @Override
    public int getViewType(int position) {
        CompanyMessage message = getItem(position);

        // Any type other than IMAGE's, including unknown ones, falls to the text layout.
        if (message.getType() == CompanyMessageType.IMAGE.getType()) {
            return VIEW_TYPE_IMAGE;
        } else {
            return VIEW_TYPE_TEXT;
        }
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the image view type is tested; every other value gets a text holder.
        if (viewType == VIEW_TYPE_IMAGE) {
            return new CompanyMessageImageViewHolder(parent);
        }

        return new CompanyMessageTextViewHolder(parent);
    }


}
