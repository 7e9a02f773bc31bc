/*
 * Lists past wish goods in an EasyRecyclerView array adapter with one row type: each row is built
 * as a WishGoodsHistoryViewHolder, whatever the viewType.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.WishGoodsHistoryViewHolder;
import com.telralor.android.model.WishGoods;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class WishGoodsHistoryAdapter extends RecyclerArrayAdapter<WishGoods> {

    public WishGoodsHistoryAdapter(Context context) {

        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored because this list has only one kind of row.
        return new WishGoodsHistoryViewHolder(parent);
    }
}
