/*
 * Binds each Floor to a row of icon, title and subtitle, where the floor may override the colour
 * of either text. Each row's ViewHolder, made once and kept in the view tag, records the layout's
 * own text colours. Every bind first restores those colours and then applies any colour string the
 * floor carries.
 */
package com.telralor.android.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.model.Floor;
import com.telralor.android.utils.ImageLoaderUtil;

/**
 * 首页 60000 楼层的行：图标、标题和副标题，标题颜色由楼层给出
 */
public class HomeType60000Adapter extends BaseListAdapter<Floor> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_home_type_60000, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Floor floor = getItem(position);
        if (floor != null) {
            vh.title.setText(floor.getTitle());
            vh.subTitle.setText(floor.getSubTitle());
            // A colour the server sends in a form Color.parseColor can't read keeps the layout's
            // colour.
            vh.title.setTextColor(vh.defaultTitleColors);
            // Restoring first matters because rows are recycled: without it a floor with no colour
            // would show the colour set for an earlier floor in the same row.
            vh.subTitle.setTextColor(vh.defaultSubTitleColors);
            try {
                if (!TextUtils.isEmpty(floor.getTitleColor())) {
                    vh.title.setTextColor(Color.parseColor(floor.getTitleColor()));
                }
                if (!TextUtils.isEmpty(floor.getSubTitleColor())) {
                    vh.subTitle.setTextColor(Color.parseColor(floor.getSubTitleColor()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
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
        ColorStateList defaultTitleColors;
        ColorStateList defaultSubTitleColors;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding, before any bind changes them, so these are the colours the
            // layout declares.
            defaultTitleColors = title.getTextColors();
            defaultSubTitleColors = subTitle.getTextColors();
        }
    }
}
