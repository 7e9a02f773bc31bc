/*
 * Binds the goods of one order to rows of the order-detail layout: name, price or credit,
 * quantity, cover image and a refund marker. A separator line is drawn under every row except the
 * last.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.ShoppingCartGoods;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;

public class OrderDetailProductAdapter extends BaseRecyclerViewAdapter<ShoppingCartGoods> {

    public OrderDetailProductAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_goods_order_detail;
    }

    @Override
    public void convert(RecyclerViewHolder vh, ShoppingCartGoods item, int position) {
        // getItemCount() is read at bind time, so when it returns 3 only position 2 gets an
        // INVISIBLE line; INVISIBLE keeps the line's space, so the last row keeps the same height
        // as the others.
        if (position == getItemCount() - 1) {
            vh.setVisibility(R.id.line, View.INVISIBLE);
        } else {
            vh.setVisibility(R.id.line, View.VISIBLE);
        }
        vh.setText(R.id.name, item.getName());
        // A non-empty credit value takes the place of the cash price in the same text view; the
        // price is shown only when credit is null or empty.
        if (!TextUtils.isEmpty(item.getShopCredit())) {
            vh.setText(R.id.shopPrice, item.getShopCredit());
        } else {
            vh.setText(R.id.shopPrice, item.getShopPrice());
        }
        vh.setText(R.id.amount, String.valueOf(item.getAmount()));
        AppCompatImageView coverUrl = vh.getView(R.id.coverUrl);
        if (!StringUtil.isEmpty(item.getCoverUrl())) {
            ImageLoaderUtil.displayImage(getContext(), coverUrl, item.getCoverUrl(), R.mipmap.ic_default_750_750);
        } else {
            coverUrl.setImageResource(R.mipmap.ic_default_750_750);
        }
        AppCompatTextView isRefund = vh.getView(R.id.isRefund);
        // The refund marker is shown or hidden on every bind, so a recycled row never shows it for
        // goods that have no refund.
        if (item.isRefund()) {
            isRefund.setVisibility(View.VISIBLE);
        } else {
            isRefund.setVisibility(View.GONE);
        }
    }
}
