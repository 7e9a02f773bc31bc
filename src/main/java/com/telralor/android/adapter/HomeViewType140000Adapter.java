/*
 * Shows home-page floor items in a grid or list that never pages. Each row shows its title and
 * price. The cover loads through Glide with 6dp rounded corners, or shows a default image when
 * there is no URL. Tapping the row hands a non-empty target URL to HomeTypeUtil, which handles the
 * navigation.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Floor;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.view.CornerTransform;

public class HomeViewType140000Adapter extends BaseRecyclerViewAdapter<Floor> {

    private OnSomethingClickListener<Floor> mOnClickListener;

    public void setOnClickListener(OnSomethingClickListener<Floor> onSomethingClickListener) {
        this.mOnClickListener = onSomethingClickListener;
    }

    public HomeViewType140000Adapter(Context context) {
        // Paging is always switched off for this adapter.
        super(context, false);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_home_type_140000;
    }

    @Override
    public void convert(RecyclerViewHolder vh, final Floor item, int position) {
        vh.setText(R.id.title, item.getTitle());
        vh.setText(R.id.shopPrice, item.getShopPrice());
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            AppCompatImageView imageView = (AppCompatImageView) vh.getView(R.id.coverUrl);
            // dip2px converts the 6dp corner radius into pixels for the current screen density.
            CornerTransform transformation = new CornerTransform(getContext(), DensityUtil.dip2px(6));
            transformation.setExceptCorner(false, false, false, false);
            // skipMemoryCache(true) makes every bind skip Glide's memory cache and load the image
            // again. The same default image is used while loading and on error.
            Glide.with(getContext()).load(item.getCoverUrl()).asBitmap().skipMemoryCache(true)
                    .transform(transformation)
                    .placeholder(R.mipmap.mr_sc_3a)
                    .error(R.mipmap.mr_sc_3a)
                    .into(imageView);
        } else {
            AppCompatImageView imageView = (AppCompatImageView) vh.getView(R.id.coverUrl);
            // Clearing cancels any load still running for a recycled view, so an earlier row's
            // image cannot replace the default picture afterwards.
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.mr_sc_3a);
        }
        vh.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null target URL makes the tap do nothing.
                if (!TextUtils.isEmpty(item.getTargetUrl())) {
                    HomeTypeUtil.onFloorClickListener(getContext(), item.getTargetUrl());
                }
            }
        });
    }
}
