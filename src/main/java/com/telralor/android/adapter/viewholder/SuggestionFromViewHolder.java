/*
 * Binds one Suggestion into a row of item_suggestion_product_from: its time is formatted, its
 * content is shown as is, and the round icon is chosen by the suggestion's code. Avatar sources
 * come from the user info that UserManager holds in its cache, which is looked up again on every
 * bind. Both showImage overloads load through Glide as a bitmap, crop it to a circle with
 * RoundedBitmapDrawable, and use the placeholder for both the loading and the error state.
 */
package com.telralor.android.adapter.viewholder;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.Suggestion;
import com.telralor.android.model.SuggestionCode;
import com.telralor.android.model.UserCompanyPlatformInfo;
import com.telralor.android.model.UserInfo;
import com.telralor.android.model.UserPersonalInfo;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.StringUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SuggestionFromViewHolder extends BaseViewHolder<Suggestion> {


    private AppCompatTextView time;
    private AppCompatTextView content;
    private AppCompatImageView icon;


    public SuggestionFromViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_suggestion_product_from);
        time = $(R.id.sendTime);
        content = $(R.id.content);
        icon = $(R.id.icon);
    }

    @Override
    public void setData(Suggestion item) {

        // The suggestion's time goes to DateFormatUtil with the pattern string held by
        // DateStyle.YYYY_MM_DD_HH_MM_CN.
        time.setText(DateFormatUtil.format(item.getTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));

        content.setText(item.getContent());

        // This is fetched on each bind, so a changed avatar in the cache shows up the next time a
        // row is bound; it may be null, and the personal and company branches both check for that.
        UserInfo mCachedUserInfo = UserManager.getInstance().getUserInfoFromCache(getContext());

        // For a personal suggestion, each missing step falls back to the default user avatar: no
        // cached user, no personal info, or an empty avatar URL.
        if (item.getCode() == SuggestionCode.PERSONAL.getType()) {
            if (mCachedUserInfo != null) {
                UserPersonalInfo userPersonalInfo = mCachedUserInfo.getPersonal();
                if (userPersonalInfo != null) {
                    String url = userPersonalInfo.getAvatar();

                    if (!StringUtil.isEmpty(url)) {
                        showImage(url, R.mipmap.ic_default_user_avatar);
                    } else {
                        icon.setImageResource(
                                R.mipmap.ic_default_user_avatar);
                    }

                } else {
                    icon.setImageResource(
                            R.mipmap.ic_default_user_avatar);
                }
            } else {
                icon.setImageResource(
                        R.mipmap.ic_default_user_avatar);
            }
        } else if (item.getCode() == SuggestionCode.PLATFORM.getType()) {

            // Passing the launcher icon as a resource id through Glide gives it the same circular
            // crop as remote avatars; the same icon serves as placeholder and error image.
            showImage(R.mipmap.ic_launcher,R.mipmap.ic_launcher);

        } else if (item.getCode() == SuggestionCode.COMPANY.getType()) {
            // For a company suggestion, the avatar URL comes from the cached company info, with
            // xx_b1 as placeholder; an empty URL reaches the clearing branch of showImage.
            UserCompanyPlatformInfo companyInfo = mCachedUserInfo != null ? mCachedUserInfo.getCompanyPlatform() : null;
            if (companyInfo != null) {
                String url = companyInfo.getUrlAvatar();
                showImage(url, R.mipmap.xx_b1);
            }
        }
    }


    /**
     * Loads a remote image as a bitmap and shows it as a circle. The placeholder also serves as
     * the error image. An empty URL clears any earlier load and shows the placeholder.
     */
    private void showImage(String url, @DrawableRes int placeholder) {

        if (!StringUtil.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .asBitmap()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(new BitmapImageViewTarget(icon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Glide calls this with the decoded bitmap; the factory wraps it using
                            // the context's resources, and setCircular crops the drawing to a
                            // circle before the drawable replaces the icon's image.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            icon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // Rows are recycled, so clearing cancels any Glide request still pending on this icon;
            // otherwise a late result from an earlier bind could replace the placeholder.
            Glide.clear(icon);
            icon.setImageResource(placeholder);
        }
    }



    /**
     * Loads a drawable resource id instead of a URL, with the same circular crop; there is no
     * empty check because an id is always given.
     */
    private void showImage(@DrawableRes int url, @DrawableRes int placeholder) {

        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .placeholder(placeholder)
                .error(placeholder)
                .into(new BitmapImageViewTarget(icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        icon.setImageDrawable(circularBitmapDrawable);
                    }
                });



    }


}
