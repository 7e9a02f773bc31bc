/*
 * Binds each gift pack to one row of the welfare layout: title and date text, a cover image or a
 * fixed placeholder, content text, an optional sub-content line and an optional icon. Each
 * optional part is set both ways, so a recycled row never keeps the state of the item it showed
 * before.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.GiftPack;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;

public class MyWelfareAdapter extends BaseRecyclerViewAdapter<GiftPack> {

    public MyWelfareAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_my_welfare;
    }

    @Override
    public void convert(RecyclerViewHolder vh, GiftPack item, int position) {
        vh.setText(R.id.title, item.getTitle());
        vh.setText(R.id.datetime, item.getDatetime());
        AppCompatImageView coverUrl = vh.getView(R.id.coverUrl);
        // When the cover URL is empty, no image is loaded and the placeholder is shown instead.
        if (!StringUtil.isEmpty(item.getCoverUrl())) {
            ImageLoaderUtil.displayImage(getContext(), coverUrl, item.getCoverUrl(), R.mipmap.ic_default_750_304);
        } else {
            coverUrl.setImageResource(R.mipmap.ic_default_750_304);
        }
        vh.setText(R.id.content, item.getContent());
        AppCompatTextView subContent = vh.getView(R.id.subContent);
        // A null or empty sub-content hides the line with GONE so it takes no space; otherwise the
        // line is shown and filled.
        if (TextUtils.isEmpty(item.getSubContent())) {
            subContent.setVisibility(View.GONE);
        } else {
            subContent.setVisibility(View.VISIBLE);
            subContent.setText(item.getSubContent());
        }
        vh.setText(R.id.actionText, item.getActionText());
        AppCompatImageView coverIcon = vh.getView(R.id.coverIcon);
        // Only the sign of the cover icon value matters here: any positive value shows the icon
        // view, zero or a negative value hides it, and the value is never set as the image.
        if (item.getCoverIcon() > 0) {
            coverIcon.setVisibility(View.VISIBLE);
        } else {
            coverIcon.setVisibility(View.GONE);
        }
    }
}
