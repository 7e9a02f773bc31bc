/*
 * Binds one WishGoods into a row of item_wish_goods_history, showing its content and its creation
 * time as given.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.WishGoods;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class WishGoodsHistoryViewHolder extends BaseViewHolder<WishGoods> {

    // 心愿商品内容
    private AppCompatTextView content;
    private AppCompatTextView createTime;

    public WishGoodsHistoryViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_wish_goods_history);
        content = $(R.id.content);
        createTime = $(R.id.createTime);
    }

    @Override
    public void setData(WishGoods data) {
        content.setText(data.getContent());
        // The creation time goes straight to setText without DateFormatUtil, unlike the other
        // holders, which format a timestamp.
        createTime.setText(data.getCreateTime());

    }
}
