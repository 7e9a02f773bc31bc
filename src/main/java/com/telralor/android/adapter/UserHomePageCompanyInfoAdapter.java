/*
 * Renders company info rows, each with a title, content, an optional badge and an optional arrow.
 * Rows are reused through a ButterKnife-bound ViewHolder kept in each view's tag.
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
import com.telralor.android.model.UserHomePageCompanyInfo;
import com.telralor.android.view.RoundTextView;

public class UserHomePageCompanyInfoAdapter extends BaseListAdapter<UserHomePageCompanyInfo> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A recycled view without a tag is re-inflated, because the cast in the else branch needs
        // a holder to be present.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_user_home_page_company_info, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        UserHomePageCompanyInfo item = getItem(position);
        // For a null item nothing is rebound, so a recycled row keeps whatever it showed before.
        if (item != null) {
            vh.title.setText(item.getTitle());
            vh.content.setText(item.getContent());
            // The badge is shown only when there is sub-content text; an empty or null string
            // hides it entirely.
            if (!TextUtils.isEmpty(item.getSubContent())) {
                vh.subContent.setText(item.getSubContent());
                if (!TextUtils.isEmpty(item.getSubContentColor())) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException for an unknown color string. When no color is
                    // given, the badge keeps its current background.
                    vh.subContent.setBgColor(Color.parseColor(item.getSubContentColor()));
                }
                vh.subContent.setVisibility(View.VISIBLE);
            } else {
                vh.subContent.setVisibility(View.GONE);
            }
            // The arrow shows only when the item has a URL.
            if (!TextUtils.isEmpty(item.getUrl())) {
                vh.arrowHead.setVisibility(View.VISIBLE);
            } else {
                vh.arrowHead.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.arrowHead)
        AppCompatImageView arrowHead;
        @BindView(R.id.title)
        AppCompatTextView title;
        @BindView(R.id.content)
        AppCompatTextView content;
        @BindView(R.id.subContent)
        RoundTextView subContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
