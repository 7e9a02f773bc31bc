/*
 * Binds each Floor to a grid cell of icon, title and subtitle. The three views are kept in a
 * ButterKnife-bound ViewHolder stored as the view tag, so recycled cells skip the lookups.
 */
package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.model.Floor;
import com.telralor.android.utils.ImageLoaderUtil;

/**
 * 首页 110000 楼层（个人相关信息）的格子：图标、标题和副标题
 */
public class Type110000Adapter extends BaseListAdapter<Floor> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_home_type_110000, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Floor floor = getItem(position);
        // A null floor leaves the cell as it was, including any text and image from an earlier
        // bind.
        if (floor != null) {
            vh.title.setText(floor.getTitle());
            vh.subTitle.setText(floor.getSubTitle());
            // The icon is requested even when the URL is empty; only the 120000 rows hide the
            // image for an empty URL.
            ImageLoaderUtil.displayImage(getContext(), vh.coverUrl, floor.getCoverUrl(), R.mipmap.mr_sc_a);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.coverUrl)
        AppCompatImageView coverUrl;
        @BindView(R.id.title)
        AppCompatTextView title;
        @BindView(R.id.subTitle)
        AppCompatTextView subTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
