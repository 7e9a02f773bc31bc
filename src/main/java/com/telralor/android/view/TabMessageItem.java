/*
 * A message-list row: init inflates view_tab_message_item into this layout, lets ButterKnife fill
 * the five child view fields, and applies icon, title and message from the FXXTabMessageItem
 * attributes when they are given. Every constructor runs init, so the setters that write into
 * those child views work once construction ends. The icon can also be loaded from a URL with Glide
 * and drawn rounded. The count badge is shown or hidden separately from setting its text.
 */
package com.telralor.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.StringUtil;

public class TabMessageItem extends LinearLayout {

    @BindView(R.id.icon)
    AppCompatImageView mIvIcon;
    @BindView(R.id.title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.message)
    AppCompatTextView mTvMessage;
    @BindView(R.id.date)
    AppCompatTextView mTvDate;
    @BindView(R.id.count)
    AppCompatTextView mTvCount;

    public TabMessageItem(Context context) {
        super(context);
        init(context, null);
    }

    public TabMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this with attachToRoot true makes the layout's views children of this
        // LinearLayout, so the bind call below can find their ids.
        LayoutInflater.from(context).inflate(R.layout.view_tab_message_item, this, true);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.FXXTabMessageItem, 0, 0);
            try {
                // Styleable indices: 0 = icon, 1 = title, 2 = message
                int resID = a.getResourceId(0, -1);
                if (resID >= 0) {
                    mIvIcon.setImageResource(resID);
                }
                String title = a.getString(1);
                // A missing title or message attribute reads as null, which leaves the text view
                // empty.
                mTvTitle.setText(title);
                String message = a.getString(2);
                mTvMessage.setText(message);
            } finally {
                // The TypedArray must be recycled even if reading an attribute throws, hence the
                // finally block.
                a.recycle();
            }
        }
    }

    public void setIconFromUrl(String url) {
        // When StringUtil.isEmpty reports the url empty, nothing is loaded and the current icon
        // stays.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .error(R.mipmap.ic_message_company)
                .override(DensityUtil.dp2px(getContext(), 64), DensityUtil.dp2px(getContext(), 64))
                .placeholder(R.mipmap.ic_message_company)
                .into(new BitmapImageViewTarget(mIvIcon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        // Overriding setResource replaces the plain bitmap with a drawable whose
                        // corners are rounded by 10 px.
                        circularBitmapDrawable.setCornerRadius(10);
                        circularBitmapDrawable.setAntiAlias(true);
                        mIvIcon.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public void setMessage(final String message) {
        mTvMessage.setText(message);
    }

    public void setDate(final String date) {
        mTvDate.setText(date);
    }

    public void showBadgeView(int count) {
        String text = null;
        // Zero or a negative count leaves the text null, so the badge still becomes visible but
        // empty; a count of 5 shows "5".
        if (count > 0) {
            text = String.valueOf(count);
        }
        mTvCount.setText(text);
        mTvCount.setVisibility(VISIBLE);
    }

    public void hideBadgeView() {
        // INVISIBLE rather than GONE keeps the badge's space reserved in the layout.
        mTvCount.setVisibility(INVISIBLE);
    }
}
