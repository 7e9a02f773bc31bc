/*
 * Binds Floor items into home-page cells laid out by item_home_type_5100. An item flagged as
 * "more" shows only the more image. Any other item shows its title, price and a cover loaded
 * through Glide.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.Floor;

public class Type5100Adapter extends BaseRecyclerViewAdapter<Floor> {

    /**
     * isSupportPaging is passed unchanged to BaseRecyclerViewAdapter.
     */
    public Type5100Adapter(Context context, boolean isSupportPaging) {

        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {

        return R.layout.item_home_type_5100;
    }

    @Override
    public void convert(RecyclerViewHolder vh, Floor item, int position) {

        ViewGroup normal = (ViewGroup) vh.getView(R.id.normal);
        AppCompatImageView more = (AppCompatImageView) vh.getView(R.id.more);
        // INVISIBLE is used rather than GONE, so the hidden layer still takes up its space in the
        // layout.
        if (!item.isMore()) {
            normal.setVisibility(View.VISIBLE);
            more.setVisibility(View.INVISIBLE);

            vh.setText(R.id.title, item.getTitle());
            vh.setText(R.id.shopPrice, item.getShopPrice());

            AppCompatImageView coverUrl = (AppCompatImageView) vh.getView(R.id.coverUrl);
            // The same default image covers loading and failure; dontAnimate stops the fade when a
            // recycled cell gets a new cover.
            Glide.with(mContext)
                .load(item.getCoverUrl())
                .dontAnimate()
                .placeholder(R.mipmap.ic_default_750_750)
                .error(R.mipmap.ic_default_750_750)
                .into(coverUrl);

        } else {
            normal.setVisibility(View.INVISIBLE);
            more.setVisibility(View.VISIBLE);
        }
    }
}
