/*
 * ConvenientBanner page holder that shows an account-center banner image. createView builds one
 * stretched ImageView preset to the placeholder, and UpdateUI loads the banner URL into that same
 * view through ImageLoaderUtil, passing the placeholder. UpdateUI therefore needs createView to
 * have run first.
 */
package com.telralor.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telralor.android.model.UserAccountCenter;
import com.telralor.android.utils.ImageLoaderUtil;

/**
 * 轮播图
 */

public class BannerNetworkImageHolderViewForAccountCenter implements Holder<UserAccountCenter.Banners> {
    private final int placeholder;
    private ImageView imageView;

    public BannerNetworkImageHolderViewForAccountCenter(int placeholder) {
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
    public void UpdateUI(Context context, final int position, UserAccountCenter.Banners data) {
        ImageLoaderUtil.displayImage(context, imageView, data.getUrl(), placeholder);
    }

}
