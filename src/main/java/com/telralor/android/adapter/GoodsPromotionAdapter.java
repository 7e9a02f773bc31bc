/*
 * Fills each row of the list with one GoodsPromotion's title, reusing the recycled row when one is
 * passed in.
 */
package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.GoodsPromotion;

/**
 * 商品详情的促销列表，一行一个促销标签
 */
public class GoodsPromotionAdapter extends BaseListAdapter<GoodsPromotion> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_goods_promotion, null);
        }
        AppCompatTextView title = (AppCompatTextView) convertView.findViewById(R.id.title);
        GoodsPromotion item = getItem(position);
        // A null item blanks the title, so a recycled row doesn't keep the previous promotion's
        // text.
        title.setText(item != null ? item.getTitle() : null);
        return convertView;
    }
}
