package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.model.AccountCenterOrdersStatistics;
import com.telralor.android.utils.ImageLoaderUtil;

/**
 * 账户中心的订单状态格子：图标、状态名，有订单时在图标上角显示数量
 */
public class AccountCenterStatisticsAdapter extends BaseListAdapter<AccountCenterOrdersStatistics> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_account_center_statistics, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AccountCenterOrdersStatistics item = getItem(position);

        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoaderUtil.displayImage(getContext(), viewHolder.icon, item.getIcon(), -1);
        } else {
            viewHolder.icon.setImageDrawable(null);
        }
        viewHolder.title.setText(item.getTitle());
        // 没有订单时不显示数量
        if (item.getCount() > 0) {
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.count.setText(String.valueOf(item.getCount()));
        } else {
            viewHolder.count.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.icon)
        AppCompatImageView icon;
        @BindView(R.id.title)
        AppCompatTextView title;
        @BindView(R.id.count)
        AppCompatTextView count;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
