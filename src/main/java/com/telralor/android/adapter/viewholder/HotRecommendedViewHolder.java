/*
 * Binds one hot-recommended entry: its title, creation date, hit count and cover image.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.HotRecommended;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HotRecommendedViewHolder extends BaseViewHolder<HotRecommended> {
    private AppCompatTextView title;
    private AppCompatTextView createTime;
    private AppCompatImageView coverUrl;
    private AppCompatTextView hits;

    public HotRecommendedViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_hot_recommended);

        title = (AppCompatTextView) $(R.id.title);
        createTime = (AppCompatTextView) $(R.id.createTime);
        coverUrl = (AppCompatImageView) $(R.id.coverUrl);
        hits = (AppCompatTextView) $(R.id.hits);
    }

    @Override
    public void setData(HotRecommended item) {
        title.setText(item.getTitle());
        // The creation time is formatted through DateFormatUtil using the YYYY_MM_DD_CN style.
        createTime.setText(DateFormatUtil.format(item.getCreateTime(), DateStyle.YYYY_MM_DD_CN.getStyle()));
        // Converting to text matters if getHits returns an int. TextView.setText(int) treats an
        // int as a string resource id, so passing the number directly would look up a resource
        // instead of showing the count.
        hits.setText(String.valueOf(item.getHits()));
        // An empty cover URL skips loading and clears any image left from a recycled row's
        // previous item.
        if (!StringUtil.isEmpty(item.getCoverUrl())) {
            // ImageLoaderUtil loads the URL into the cover view and is given ic_default_750_304 as
            // its default image.
            ImageLoaderUtil.displayImage(getContext(), coverUrl, item.getCoverUrl(), R.mipmap.ic_default_750_304);
        } else {
            coverUrl.setImageDrawable(null);
        }
    }
}
