/*
 * Fills list rows for AccountCenterExpressItem entries, each showing a date, cover image, status
 * icon, status title and message. getRealView reuses a recycled row through the ViewHolder kept in
 * its tag and inflates a new row only when none is available. It then rebinds every view from the
 * item at that position.
 */
package com.telralor.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.model.AccountCenterExpressItem;
import com.telralor.android.utils.ImageLoaderUtil;

public class AccountCenterExpressItemAdapter extends BaseListAdapter<AccountCenterExpressItem> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a tag cannot supply a holder, so it is treated like no view and
        // a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_account_center_express, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the tag so that later calls with this view skip inflating
            // and view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AccountCenterExpressItem item = getItem(position);

        viewHolder.date.setText(item.getDate());
        // An empty cover or status icon URL skips the image load and clears that view.
        if (!TextUtils.isEmpty(item.getCover())) {
            ImageLoaderUtil.displayImage(getContext(), viewHolder.cover, item.getCover(), -1);
        } else {
            // Clearing the image matters because rows are reused. Without it, a recycled row would
            // keep the previous item's picture.
            viewHolder.cover.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(item.getStatusIcon())) {
            ImageLoaderUtil.displayImage(getContext(), viewHolder.statusIcon, item.getStatusIcon(), -1);
        } else {
            viewHolder.statusIcon.setImageDrawable(null);
        }
        viewHolder.message.setText(item.getMessage());
        viewHolder.statusTitle.setText(item.getStatusTitle());
        // The colour string must be in a form Color.parseColor accepts, such as "#FF8800". An
        // empty value skips the step. An unparseable value is logged, and the text colour is left
        // as it was.
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            try {
                viewHolder.statusTitle.setTextColor(Color.parseColor(item.getStatusColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * Holds the five row views. Its constructor binds them through ButterKnife using the annotated
     * ids.
     */
    static class ViewHolder  {
        @BindView(R.id.date)
        AppCompatTextView        date;
        @BindView(R.id.statusIcon)
        AppCompatImageView statusIcon;
        @BindView(R.id.statusTitle)
        AppCompatTextView        statusTitle;
        @BindView(R.id.cover)
        AppCompatImageView cover;
        @BindView(R.id.message)
        AppCompatTextView        message;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
