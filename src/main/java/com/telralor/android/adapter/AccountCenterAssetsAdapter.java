package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.model.AssetsItems;

/**
 * 账户中心资产块里的行：左边名称，右边资产数
 */
public class AccountCenterAssetsAdapter extends BaseListAdapter<AssetsItems> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_account_center_assets, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AssetsItems item = getItem(position);

        viewHolder.title.setText(item.getTitle());
        viewHolder.subTitle.setText(item.getSubTitle());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title)
        AppCompatTextView title;
        @BindView(R.id.subTitle)
        AppCompatTextView subTitle;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
