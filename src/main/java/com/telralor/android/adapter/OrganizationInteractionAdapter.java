/*
 * Binds people from an organization listing to rows showing name, position, department, a round
 * avatar and an isBirth badge. Glide fetches avatars as bitmaps, and they are turned into circular
 * drawables before they reach the view. The same default image fills in while loading, on error
 * and when there is no URL.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.model.OrganizationInteraction;

public class OrganizationInteractionAdapter extends BaseRecyclerViewAdapter<OrganizationInteraction> {

    public OrganizationInteractionAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_organization_interaction;
    }

    @Override
    public void convert(RecyclerViewHolder vh, OrganizationInteraction item, int position) {
        vh.setText(R.id.name, item.getName());
        vh.setText(R.id.position, item.getPosition());
        vh.setText(R.id.department, item.getDepartment());
        final AppCompatImageView avatar = vh.getView(R.id.avatar);
        final String avatarUrl = item.getAvatar();
        // With an empty URL no request is made; any pending load is cleared and the default avatar is shown.
        if (!TextUtils.isEmpty(avatarUrl)) {
            // asBitmap() is needed so that the custom target receives a Bitmap that
            // RoundedBitmapDrawableFactory can wrap. The placeholder and error images do not pass
            // through setResource, so they are shown square.
            Glide.with(getContext())
                    .load(avatarUrl)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_default_user_avatar)
                    .error(R.mipmap.ic_default_user_avatar)
                    .into(new BitmapImageViewTarget(avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The drawable is built with the adapter context's resources so that
                            // it scales for the screen density; setCircular(true) clips it to a
                            // circle sized by the bitmap's shorter side.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(OrganizationInteractionAdapter.this.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.clear(avatar);
            avatar.setImageResource(R.mipmap.ic_default_user_avatar);
        }
        ImageView isBirth = vh.getView(R.id.isBirth);
        // The badge is shown only when the item's flag is true and hidden with GONE otherwise, so
        // recycled rows are reset.
        if (item.isBirth()) {
            isBirth.setVisibility(View.VISIBLE);
        } else {
            isBirth.setVisibility(View.GONE);
        }
    }
}
