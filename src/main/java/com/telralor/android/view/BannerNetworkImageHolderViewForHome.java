/*
 * ConvenientBanner page holder for home floors that uses Glide for both images. createView shows
 * the placeholder resource itself in a new ImageView stretched with FIT_XY. UpdateUI then loads
 * the floor's cover URL into that view, which must already exist.
 */
package com.telralor.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.telralor.android.model.Floor;

/**
 * 轮播图
 */

public class BannerNetworkImageHolderViewForHome implements Holder<Floor> {
    private final int placeholder;
    private ImageView imageView;

    public BannerNetworkImageHolderViewForHome(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        Glide.with(context)
                .load(placeholder)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, Floor data) {
        // The placeholder shows while the cover loads and again if the load fails.
        Glide.with(context)
                .load(data.getCoverUrl())
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

}
