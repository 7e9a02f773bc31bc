/*
 * ConvenientBanner page holder for shopping-page floors. createView makes one ImageView that shows
 * the placeholder and is stretched to fill the page. UpdateUI loads the floor's cover URL into
 * that view through ImageLoaderUtil, passing the placeholder, so it relies on createView having
 * set the view.
 */
package com.telralor.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telralor.android.model.Floor;
import com.telralor.android.utils.ImageLoaderUtil;

/**
 * 轮播图
 */

public class BannerNetworkImageHolderViewForShopping implements Holder<Floor> {
    private final int placeholder;
    private ImageView imageView;

    public BannerNetworkImageHolderViewForShopping(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setImageResource(placeholder);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, Floor data) {
        ImageLoaderUtil.displayImage(context, imageView, data.getCoverUrl(), placeholder);
    }

}
