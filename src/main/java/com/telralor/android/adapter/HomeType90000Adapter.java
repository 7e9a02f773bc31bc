package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.model.Floor;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.telralor.android.view.CornerTransform;

public class HomeType90000Adapter extends BaseListAdapter<Floor> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_home_type_90000, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Floor floor = getItem(position);
        // A null item leaves the recycled view's previous content in place.
        if (floor != null) {
            // The indicator is visible only for unread floors.
            if (!floor.isRead()) {
                vh.isRead.setVisibility(View.VISIBLE);
            } else {
                vh.isRead.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(floor.getCoverUrl())) {
                int screenWidth = WindowManagerUtil.getDisplayMetrics(getContext()).widthPixels;
                // The width is the screen width minus a 12dp margin on each side. The height keeps
                // a 702:285 ratio. Example: on a 1080px screen at density 3, width = 1080 - 72 =
                // 1008 and height = 1008*285/702 = 409.
                int width = screenWidth - DensityUtil.dp2px(getContext(), 12f) * 2;
                // Multiplying before dividing keeps integer precision; dividing first would
                // truncate 285/702 to 0.
                int height = width * 285 / 702;
                // FrameLayout params assume the image's parent in item_home_type_90000 is a
                // FrameLayout.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                vh.coverUrl.setLayoutParams(lp);
                CornerTransform transformation = new CornerTransform(getContext(), DensityUtil.dip2px(6));
                transformation.setExceptCorner(false, false, false, false);
                // skipMemoryCache(true) makes Glide decode the image again on every bind instead
                // of reusing its in-memory copy.
                Glide.with(getContext()).load(floor.getCoverUrl()).asBitmap().skipMemoryCache(true)
                        .placeholder(R.mipmap.mr_sc_4z)
                        .error(R.mipmap.mr_sc_4z)
                        .transform(transformation).into(vh.coverUrl);
            } else {
                Glide.clear(vh.coverUrl);
                vh.coverUrl.setImageResource(R.mipmap.mr_sc_4z);
            }
            vh.subTitle.setText(floor.getSubTitle());
            vh.createTime.setText(floor.getCreateTime());
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.coverUrl)
        AppCompatImageView coverUrl;
        @BindView(R.id.isRead)
        AppCompatImageView isRead;
        @BindView(R.id.subTitle)
        AppCompatTextView subTitle;
        @BindView(R.id.createTime)
        AppCompatTextView createTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
