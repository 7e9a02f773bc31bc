/*
 * Shows a single rounded, full-width cover image for an IndexItem and opens the item's target URL
 * when the image is tapped. The view is sized from the screen width, and the image is loaded
 * through Glide with corner rounding.
 */
package com.telralor.android.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.telralor.android.view.CornerTransform;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeViewType130000ViewHolder extends BaseViewHolder<IndexItem> {

    /**
     * The only view in this holder; its size, image and click handler are all reset on each bind.
     */
    private final AppCompatImageView coverUrl;


    public HomeViewType130000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_130000);
        coverUrl = $(R.id.coverUrl);
    }


    /**
     * Rounds dp to the nearest whole pixel by adding 0.5 before truncating. For example, 6dp at
     * density 2 gives 12.5, which truncates to 12.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void setData(final IndexItem data) {
        // An empty cover URL skips all of this and clears the image and click handler from an
        // earlier bind.
        if (!TextUtils.isEmpty(data.getCoverImgUrl())) {
            // The width is the screen width less 12dp on each side, and the height is the full
            // screen width scaled by 285/702. On a 1080px screen at density 3 that gives 1008 by
            // 438.
            int width = WindowManagerUtil.getDisplayMetrics(getContext()).widthPixels;
            int wi = width - DensityUtil.dp2px(getContext(), 12) * 2;
            int hi = width * 285 / 702;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(wi, hi);
            coverUrl.setLayoutParams(lp);
            // The corners are rounded with a 6dp radius. The same placeholder resource stands in
            // while loading and when the load fails, and the bitmap is not kept in Glide's memory
            // cache.
            CornerTransform transformation = new CornerTransform(getContext(), dip2px(getContext(), 6));
            transformation.setExceptCorner(false, false, false, false);
            Glide.with(getContext()).load(data.getCoverImgUrl())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.mr_sc_4z)
                    .error(R.mipmap.mr_sc_4z)
                    .transform(transformation)
                    .into(coverUrl);

            // The target URL is read again at tap time, so an item with a cover but no URL gives a
            // tap that does nothing.
            coverUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.getTargetUrl())) {
                        HomeTypeUtil.onFloorClickListener(getContext(), data.getTargetUrl());
                    }
                }
            });
        } else {
            // Cancelling the Glide request first keeps a pending load from filling the view after
            // it has been cleared.
            Glide.clear(coverUrl);
            coverUrl.setImageDrawable(null);
            coverUrl.setOnClickListener(null);
        }
    }
}
