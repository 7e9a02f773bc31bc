/*
 * Binds a home-page entry that shows only the first floor of an IndexItem. It sets a title,
 * content text, an unread marker and a cover image, and both the whole row and the "more" view
 * open the floor's target URL. When the list is null or empty, or the first floor is null, nothing
 * is rebound, and the views keep what they showed before.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class HomeViewType100000ViewHolder extends BaseViewHolder<IndexItem> {
    private final AppCompatTextView title = $(R.id.title);
    private final AppCompatTextView subTitle = $(R.id.content);
    private final AppCompatImageView isRead = $(R.id.isRead);
    private final AppCompatImageView coverUrl = $(R.id.coverUrl);
    private final ViewGroup rootView = $(R.id.rootView);
    private final AppCompatTextView more = $(R.id.more);

    @SuppressWarnings("unchecked")
    public HomeViewType100000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_100000);
    }

    @Override
    public void setData(IndexItem data) {
        // Only index 0 is used; any further floors in the list are ignored.
        List<Floor> floorList = data.getFloorList();
        if (floorList != null && floorList.size() > 0) {
            final Floor floor = floorList.get(0);
            if (floor == null) {
                return;
            }
            // The listeners capture this bind's floor and are replaced on every bind, so a click
            // always acts on the floor currently shown.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty target URL makes the click do nothing.
                    if (!TextUtils.isEmpty(floor.getTargetUrl())) {
                        HomeTypeUtil.onFloorClickListener(getContext(), floor.getTargetUrl());
                    }
                }
            });

            // The "more" view routes to the same target as the row itself.
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(floor.getTargetUrl())) {
                        HomeTypeUtil.onFloorClickListener(getContext(), floor.getTargetUrl());
                    }
                }
            });
            title.setText(floor.getTitle());
            subTitle.setText(floor.getContent());
            // The unread dot is shown only while the floor is not marked as read.
            if (floor.isRead()) {
                isRead.setVisibility(View.GONE);
            } else {
                isRead.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(floor.getCoverUrl())) {
                Glide.with(getContext())
                        .load(floor.getCoverUrl())
                        .into(coverUrl);
            } else {
                // Loading a null model still goes through Glide on this view, which replaces any
                // earlier cover request for the reused row.
                Glide.with(getContext())
                        .load((String) null)
                        .into(coverUrl);
            }
        }
    }
}
