/*
 * Binds a greeting card using the same image-message layout as company messages. It sets a
 * formatted time and a title, then sizes the cover to the screen width less 32dp on each side at a
 * 750:304 ratio. Glide then loads either the card's cover URL or the bundled default image.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.GreetingCard;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class GreetingCardViewHolder extends BaseViewHolder<GreetingCard> {
    private AppCompatTextView publishTime = $(R.id.publishTime);
    private AppCompatTextView title = $(R.id.title);
    private ImageView coverUrl = $(R.id.coverUrl);

    @SuppressWarnings("unchecked")
    public GreetingCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_company_message_image);
    }

    @Override
    public void setData(GreetingCard item) {
        publishTime.setText(DateFormatUtil.format(item.getTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
        title.setText(item.getTitle());
        int screenWidth = WindowManagerUtil.getDisplayMetrics(getContext()).widthPixels;
        // The width is the screen width minus two 32dp margins, converted to pixels.
        int width = screenWidth - (DensityUtil.dp2px(getContext(), 32) * 2);
        // The height follows the 750:304 ratio with integer division. For example, a width of 750
        // gives 304 and a width of 888 gives 359.
        int height = width * 304 / 750;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        coverUrl.setLayoutParams(lp);
        // An empty cover URL still goes through Glide with the default image, so the view's
        // earlier request is replaced rather than left running.
        if (!StringUtil.isEmpty(item.getCoverUrl())) {
            Glide.with(getContext())
                    .load(item.getCoverUrl())
                    .placeholder(R.mipmap.ic_default_750_304)
                    .error(R.mipmap.ic_default_750_304)
                    .into(coverUrl);
        } else {
            Glide.with(getContext())
                    .load(R.mipmap.ic_default_750_304)
                    .into(coverUrl);
        }
    }
}
