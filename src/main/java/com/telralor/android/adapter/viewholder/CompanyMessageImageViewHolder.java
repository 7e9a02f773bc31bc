/*
 * Binds a company message that has a cover image: a formatted publish time, a title, and a banner
 * image. The image is sized from the screen width at a 750:304 ratio before Glide loads either the
 * cover URL or a bundled default of the same ratio.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.CompanyMessage;
import com.telralor.android.model.CompanyMessageContent;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class CompanyMessageImageViewHolder extends BaseViewHolder<CompanyMessage> {
    private AppCompatTextView publishTime = $(R.id.publishTime);
    private AppCompatTextView title = $(R.id.title);
    private ImageView coverUrl = $(R.id.coverUrl);

    @SuppressWarnings("unchecked")
    public CompanyMessageImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_company_message_image);
    }

    @Override
    public void setData(CompanyMessage item) {
        // The message content is dereferenced without a null check, so every item passed in must
        // carry one.
        CompanyMessageContent messageContent = item.getMessageContent();
        publishTime.setText(DateFormatUtil.format(messageContent.getPublishTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
        title.setText(messageContent.getTitle());
        int screenWidth = WindowManagerUtil.getDisplayMetrics(getContext()).widthPixels;
        // The width is the screen width minus 32dp on each side. For example, a 1080px screen at
        // density 3 gives 1080 - 2*96 = 888.
        int width = screenWidth - (DensityUtil.dp2px(getContext(), 32) * 2);
        // Integer division keeps the 750:304 ratio: 888 * 304 / 750 = 359.
        int height = width * 304 / 750;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        coverUrl.setLayoutParams(lp);
        // With no cover URL the default image is loaded through Glide as well, so it takes over
        // the view from any earlier request.
        if (!StringUtil.isEmpty(messageContent.getCoverUrl())) {
            Glide.with(getContext())
                    .load(messageContent.getCoverUrl())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_default_750_304)
                    .error(R.mipmap.ic_default_750_304)
                    .into(coverUrl);
        } else {
            Glide.with(getContext())
                    .load(R.mipmap.ic_default_750_304)
                    .centerCrop()
                    .into(coverUrl);
        }
    }
}
