/*
 * Binds each UserPlatformAccountCenter.Counts entry to a cell showing its count and title. The two
 * views are cached in a ButterKnife-bound ViewHolder kept as the row's tag.
 */
package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.model.UserPlatformAccountCenter;

/**
 * “我的”页的统计格子：上面数量，下面名称
 */
public class PlatformAccountCenterStatsAdapter extends BaseListAdapter<UserPlatformAccountCenter.Counts> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // An untagged recycled view is inflated again rather than cast, so the holder read below
        // is always this class's.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_platform_account_center_stats, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserPlatformAccountCenter.Counts item = getItem(position);

        // Every entry must be non-null: there is no null check, and a null item would throw here.
        viewHolder.count.setText(item.getCount());
        viewHolder.title.setText(item.getTitle());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.count)
        AppCompatTextView count;
        @BindView(R.id.title)
        AppCompatTextView title;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
