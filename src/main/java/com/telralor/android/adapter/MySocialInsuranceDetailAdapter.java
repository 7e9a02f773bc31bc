/*
 * Builds rows for a plain list of MySocialInsuranceDetailItem, each showing a cost, a name with an
 * optional scale, and a divider line. A row view is reused when it carries a ViewHolder tag and
 * otherwise inflated and tagged, so the view lookups run once per row view.
 */
package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.model.MySocialInsuranceDetailItem;
import com.telralor.android.utils.StringUtil;

import java.util.Locale;

/**
 * 社保/公积金详情adapter
 */

public class MySocialInsuranceDetailAdapter extends BaseListAdapter<MySocialInsuranceDetailItem> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_my_social_insurance_detail, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MySocialInsuranceDetailItem item = getItem(position);

        vh.cost.setText(item.getCost());
        // With a scale, the name "Rent" and the scale "8%" give "Rent(8%)"; without one, only the
        // name is shown.
        if (!StringUtil.isEmpty(item.getScale())) {
            vh.name.setText(String.format(Locale.CHINA, "%s(%s)", item.getName(), item.getScale()));
        } else {
            vh.name.setText(String.format(Locale.CHINA,"%s", item.getName()));
        }

        // The divider is hidden only on the last row and set back to visible on others, because a
        // reused view may come from the last position.
        if (position == getCount() - 1) {
            vh.line.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cost)
        AppCompatTextView cost;
        @BindView(R.id.name)
        AppCompatTextView name;
        @BindView(R.id.line)
        ViewGroup line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
