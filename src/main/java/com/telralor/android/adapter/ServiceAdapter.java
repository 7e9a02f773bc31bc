/*
 * Renders shipping-log entries as a timeline of rows. Each row shows the entry's content and its
 * time formatted with the YYYY_MM_DD_HH_MM_CN pattern. The first row is highlighted in blue with
 * its own icon, and later rows are grey. The last row swaps its detail container for a button
 * container.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telralor.android.R;
import com.telralor.android.model.ShippingLog;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;

public class ServiceAdapter extends BaseRecyclerViewAdapter<ShippingLog> {
    public ServiceAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_service;
    }

    @Override
    public void convert(RecyclerViewHolder vh, ShippingLog item, int position) {
        AppCompatTextView contentTv = (AppCompatTextView) vh.getView(R.id.content);
        AppCompatTextView timeTv = (AppCompatTextView) vh.getView(R.id.time);
        AppCompatImageView iconImage = (AppCompatImageView) vh.getView(R.id.icon);
        contentTv.setText(item.getContent());
        // The pattern string comes from the DateStyle constant, and DateFormatUtil applies it to
        // the entry's time.
        timeTv.setText(DateFormatUtil.format(item.getTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
        // Only position 0 is highlighted. With 4 entries, row 0 is blue and rows 1 to 3 are grey.
        // Colour and icon are set in both branches, so a recycled row that was once first loses
        // its highlight.
        if(position == 0){
            contentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
            timeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
            iconImage.setImageResource(R.mipmap.sc_2f3a);
        } else {
            contentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_999999));
            timeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_999999));
            iconImage.setImageResource(R.mipmap.sc_2f3b);
        }
        ViewGroup detailContainerLayout = (ViewGroup) vh.getView(R.id.detailContainer);
        ViewGroup buttonLayout = (ViewGroup) vh.getView(R.id.buttonContainer);
        // Only the last position, getItemCount() - 1, shows the button instead of details. With a
        // single entry, row 0 is both highlighted and last. Both containers are set in each branch
        // because holders are reused.
        if(position != getItemCount() - 1){
            detailContainerLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            detailContainerLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            Button b = (Button) vh.getView(R.id.button);
            b.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
