/*
 * Binds a text-only company message: a formatted publish time, a title, and a round company
 * avatar. The avatar URL comes from the user info held in UserManager's cache, not from the
 * message itself. When there is no cached user, the method stops after setting the text and leaves
 * the icon alone.
 */
package com.telralor.android.adapter.viewholder;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.CompanyMessage;
import com.telralor.android.model.CompanyMessageContent;
import com.telralor.android.model.UserCompanyPlatformInfo;
import com.telralor.android.model.UserInfo;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.StringUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class CompanyMessageTextViewHolder extends BaseViewHolder<CompanyMessage> {
    private AppCompatTextView publishTime = $(R.id.publishTime);
    private AppCompatTextView title = $(R.id.title);
    private AppCompatImageView icon = $(R.id.icon);

    @SuppressWarnings("unchecked")
    public CompanyMessageTextViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_company_message_text);
    }

    @Override
    public void setData(CompanyMessage item) {
        CompanyMessageContent messageContent = item.getMessageContent();
        publishTime.setText(DateFormatUtil.format(messageContent.getPublishTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
        title.setText(messageContent.getTitle());
        // If the cache has no user, the avatar step is skipped. The publish time and title have
        // already been set by this point.
        UserInfo mCachedUserInfo = UserManager.getInstance().getUserInfoFromCache(getContext());
        if (mCachedUserInfo == null) {
            return;
        }
        UserCompanyPlatformInfo companyInfo = mCachedUserInfo.getCompanyPlatform();
        // A null company or an empty avatar URL shows the default icon.
        if (companyInfo != null && !StringUtil.isEmpty(companyInfo.getUrlAvatar())) {
            // Glide decodes the avatar as a bitmap. The custom target wraps it in a
            // RoundedBitmapDrawable set to circular before showing it. The placeholder and error
            // fallback both use the default icon.
            Glide.with(getContext())
                    .load(companyInfo.getUrlAvatar())
                    .asBitmap()
                    .placeholder(R.mipmap.xx_b1)
                    .error(R.mipmap.xx_b1)
                    .into(new BitmapImageViewTarget(icon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            icon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // Clearing first cancels any pending Glide load on this view, so a request from an
            // earlier bind cannot replace the default icon later.
            Glide.clear(icon);
            icon.setImageResource(R.mipmap.xx_b1);
        }

    }
}
