/*
 * Supplies page views for a ConvenientBanner of goods images: createView builds a stretched
 * ImageView holding the placeholder, and UpdateUI loads the page's URL into it.
 */
package com.telralor.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telralor.android.utils.ImageLoaderUtil;

/**
 * 商品详情轮播图
 */

public class BannerNetworkImageHolderViewForGoodsDetail implements Holder<String> {
    /**
     * Each page is one image URL of the goods album.
     */
    private final int placeholder;
    /**
     * Set by createView, so UpdateUI must come after it on the same holder; each holder serves one
     * page view.
     */
    private ImageView imageView;

    public BannerNetworkImageHolderViewForGoodsDetail(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // The placeholder shows until the album image loads.
        imageView.setImageResource(placeholder);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        ImageLoaderUtil.displayImage(context, imageView, data, placeholder);
    }

}
