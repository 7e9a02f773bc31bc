/*
 * Binds each Floor to a row of title, content, creation time and an optional cover image. A
 * ViewHolder, bound by ButterKnife once per inflated row and kept as the row's tag, holds the four
 * views so a recycled row skips the lookups. Images go through ImageLoaderUtil with a fallback
 * drawable resource.
 */
package com.telralor.android.adapter;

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
 * 首页 120000 楼层的行：左边标题、内容和时间，右边封面图
 */
public class HomeType120000Adapter extends BaseListAdapter<Floor> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view with no holder tag is inflated afresh, because the cast below needs a
        // ViewHolder tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_home_type_120000, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Floor floor = getItem(position);
        // For a null floor the row keeps whatever text and image an earlier bind left in it.
        if (floor != null) {
            vh.title.setText(floor.getTitle());
            vh.content.setText(floor.getContent());
            vh.createTime.setText(floor.getCreateTime());
            // A floor without a cover gives the whole row to the text.
            if (TextUtils.isEmpty(floor.getCoverUrl())) {
                vh.coverUrl.setVisibility(View.GONE);
            } else {
                vh.coverUrl.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(getContext(), vh.coverUrl, floor.getCoverUrl(), R.mipmap.mr_sc_4z);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title)
        AppCompatTextView title;
        @BindView(R.id.content)
        AppCompatTextView content;
        @BindView(R.id.createTime)
        AppCompatTextView createTime;
        @BindView(R.id.coverUrl)
        AppCompatImageView coverUrl;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
