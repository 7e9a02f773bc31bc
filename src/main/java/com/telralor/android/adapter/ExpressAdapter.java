/*
 * Shows a shipping log as a vertical timeline. Each entry's content and formatted time are filled
 * in, and the first entry is highlighted in blue with a different icon. The top and bottom
 * connector lines are switched per position so the line stops at the first row.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.model.ShippingLog;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;

public class ExpressAdapter extends BaseRecyclerViewAdapter<ShippingLog> {

    public ExpressAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_express;
    }

    @Override
    public void convert(RecyclerViewHolder vh, ShippingLog item, int position) {
        AppCompatTextView content = vh.getView(R.id.content);
        AppCompatTextView time = vh.getView(R.id.time);
        AppCompatImageView icon = vh.getView(R.id.icon);
        content.setText(item.getContent());
        // The raw time goes through DateFormatUtil using the pattern string of
        // DateStyle.YYYY_MM_DD_HH_MM_CN.
        time.setText(DateFormatUtil.format(item.getTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
        if (position == 0) {
            content.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
            time.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
            icon.setImageResource(R.mipmap.sc_2f3a);
        } else {
            content.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_999999));
            time.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_999999));
            icon.setImageResource(R.mipmap.sc_2f3b);
        }
        View topLine = vh.getView(R.id.topLine);
        View line = vh.getView(R.id.line);
        // With one entry, row 0 hides both lines. With three, row 0 hides only its top line, and
        // rows 1 and 2 show both, so the last row keeps its bottom line.
        if (position == 0) {
            topLine.setVisibility(View.GONE);
            if (getDataSize() != 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        } else {
            topLine.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

}
