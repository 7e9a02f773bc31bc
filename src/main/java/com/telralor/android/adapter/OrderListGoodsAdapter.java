/*
 * Binds each goods entry of an order-list card to a row of its own layout: name, price or credit,
 * quantity and cover image. The binding follows the order-detail adapter, but here the separator
 * line is visible on every row and there is no refund marker.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.ShoppingCartGoods;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;

public class OrderListGoodsAdapter extends BaseRecyclerViewAdapter<ShoppingCartGoods> {

    public OrderListGoodsAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_order_list_goods;
    }

    @Override
    public void convert(RecyclerViewHolder vh, ShoppingCartGoods item, int position) {
        if (position == getItemCount() - 1) {
            vh.setVisibility(R.id.line, View.VISIBLE);
        } else {
            vh.setVisibility(R.id.line, View.VISIBLE);
        }
        vh.setText(R.id.name, item.getName());
        // Credit wins over the cash price whenever it is non-empty; both values go to the same
        // view.
        if (!TextUtils.isEmpty(item.getShopCredit())) {
            vh.setText(R.id.shopPrice, item.getShopCredit());
        } else {
            vh.setText(R.id.shopPrice, item.getShopPrice());
        }
        vh.setText(R.id.amount, String.valueOf(item.getAmount()));
        AppCompatImageView coverUrl = vh.getView(R.id.coverUrl);
        // A null or empty cover URL skips loading and sets the square placeholder directly.
        if (!StringUtil.isEmpty(item.getCoverUrl())) {
            ImageLoaderUtil.displayImage(getContext(), coverUrl, item.getCoverUrl(), R.mipmap.ic_default_750_750);
        } else {
            coverUrl.setImageResource(R.mipmap.ic_default_750_750);
        }
    }
}
