/*
 * List adapter for recommended goods floors; each row shows a name, a price and a square cover
 * image. Rows are recycled through a ViewHolder kept as the view's tag, and ButterKnife binds the
 * holder's fields when the holder is created.
 */
package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.Floor;

public class RecommendedGoodsAdapter extends BaseListAdapter<Floor> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view that has no holder tag is not reused; a fresh row is inflated instead,
        // so the cast below reads a tag that this method set.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_recommeded_goods, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Floor goods = getItem(position);
        String name = goods.getName();
        // A null or empty name falls back to the floor's title.
        if (TextUtils.isEmpty(name)) {
            name = goods.getTitle();
        }
        vh.name.setText(name);
        vh.shopPrice.setText(goods.getShopPrice());
        // The cover is requested again on every bind, and the square placeholder is shown while
        // loading and on error.
        Glide.with(parent.getContext())
                .load(goods.getCoverUrl())
                .dontAnimate()
                .placeholder(R.mipmap.ic_default_750_750)
                .error(R.mipmap.ic_default_750_750)
                .into(vh.coverUrl);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.coverUrl)
        AppCompatImageView coverUrl;
        @BindView(R.id.name)
        AppCompatTextView name;
        @BindView(R.id.shopPrice)
        AppCompatTextView shopPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
