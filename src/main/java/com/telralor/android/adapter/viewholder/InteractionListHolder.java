/*
 * Binds one InteractionItem to a recycler row: the constructor inflates item_interaction_list and
 * caches its image and text views once, and setData fills them each time the row is bound. The
 * avatar is loaded as a bitmap through Glide and redrawn as a circle, while the picture goes
 * through ImageLoaderUtil. Both image branches also handle an empty URL, so a reused row does not
 * keep the previous item's image.
 */
package com.telralor.android.adapter.viewholder;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.model.InteractionItem;
import com.telralor.android.utils.ImageLoaderUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * InteractionListHolder
 */
public class InteractionListHolder extends BaseViewHolder<InteractionItem> {

    private AppCompatImageView avatar, picture;

    private AppCompatTextView name, title, time, content;

    public InteractionListHolder(ViewGroup parent) {
        super(parent, R.layout.item_interaction_list);

        avatar = $(R.id.avatar);

        name = $(R.id.name);
        title = $(R.id.title);
        time = $(R.id.time);
        content = $(R.id.content);

        picture = $(R.id.picture);
    }

    @Override
    public void setData(final InteractionItem data) {
        // A null item leaves every view exactly as the previous bind left it.
        if (data != null) {
            name.setText(data.getName());
            title.setText(data.getTitle());
            time.setText(data.getTime());
            content.setText(data.getContent());

            if (!TextUtils.isEmpty(data.getAvatar())) {
                Glide.with(getContext())
                        .load(data.getAvatar())
                        .asBitmap()
                        .placeholder(R.mipmap.ic_default_user_avatar)
                        .error(R.mipmap.ic_default_user_avatar)
                        .into(new BitmapImageViewTarget(avatar) {
                            // The loaded bitmap is wrapped in a RoundedBitmapDrawable with
                            // setCircular(true) instead of being set directly, so the avatar is
                            // cropped to a circle.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                avatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // Clearing first stops a pending load for this row's earlier item from replacing
                // the default avatar once it finishes.
                Glide.clear(avatar);
                avatar.setImageResource(R.mipmap.ic_default_user_avatar);
            }

            if (!TextUtils.isEmpty(data.getPicture())) {
                ImageLoaderUtil.displayImage(getContext(),
                        picture,
                        data.getPicture(),
                        -1);
            } else {
                // Same reason as for the avatar: the earlier request is dropped before the picture
                // is emptied.
                Glide.clear(picture);
                picture.setImageDrawable(null);
            }
        }
    }
}
