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
import com.telralor.android.model.AccountCenterMenu;
import com.telralor.android.utils.ImageLoaderUtil;

/**
 * 账户中心的菜单行：图标、标题，右边是副标题和箭头
 */
public class AccountCenterMenuAdapter extends BaseListAdapter<AccountCenterMenu> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_account_center_menu, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AccountCenterMenu item = getItem(position);

        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoaderUtil.displayImage(getContext(), viewHolder.icon, item.getIcon(), -1);
        } else {
            viewHolder.icon.setImageDrawable(null);
        }
        viewHolder.title.setText(item.getTitle());
        viewHolder.subTitle.setText(item.getSubTitle());
        viewHolder.subTitle.setTextColor(viewHolder.defaultSubTitleColors);
        if (!TextUtils.isEmpty(item.getSubTitleColor())) {
            // A colour Color.parseColor can't read leaves the subtitle in its current colour.
            try {
                viewHolder.subTitle.setTextColor(Color.parseColor(item.getSubTitleColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.icon)
        AppCompatImageView icon;
        @BindView(R.id.title)
        AppCompatTextView title;
        @BindView(R.id.subTitle)
        AppCompatTextView subTitle;
        final ColorStateList defaultSubTitleColors;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            defaultSubTitleColors = subTitle.getTextColors();
        }
    }
}
