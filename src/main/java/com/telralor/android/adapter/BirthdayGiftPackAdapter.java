/*
 * Shows each gift with its name and picture. A selected gift gets a highlighted background and a
 * red name; other gifts get a grey look.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.GiftList;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;

public class BirthdayGiftPackAdapter extends BaseRecyclerViewAdapter<GiftList> {


    public BirthdayGiftPackAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_birthday_gift_list;
    }


    @Override
    public void convert(RecyclerViewHolder vh, GiftList item, int position) {
        vh.setText(R.id.name, item.getName());

        AppCompatTextView name = (AppCompatTextView) vh.getView(R.id.name);
        ViewGroup rootView = (ViewGroup) vh.getView(R.id.rootView);

        // Both branches set the background and the color, so a reused cell never keeps the look of
        // the previous gift.
        if (item.isSelected()) {
            rootView.setBackgroundResource(R.mipmap.hdcz_xz);
            name.setTextColor(Color.parseColor("#F2594B"));
        } else {
            name.setTextColor(Color.parseColor("#999999"));
            rootView.setBackgroundResource(R.mipmap.hdcz_mzx);
        }

        AppCompatImageView icon = (AppCompatImageView) vh.getView(R.id.icon);

        if (!StringUtil.isEmpty(item.getPic())) {
            ImageLoaderUtil.displayImage(getContext(), icon, item.getPic(), -1);
        } else {
            // With no picture the image is cleared, so a reused cell does not show another gift's
            // picture.
            icon.setImageDrawable(null);
        }
    }
}
