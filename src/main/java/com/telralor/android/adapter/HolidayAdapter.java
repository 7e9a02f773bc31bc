/*
 * Lists holiday entries by copying the title, duration, begin time and end time strings straight
 * into the item_holiday views without formatting. The caller's flag decides whether the base
 * adapter supports paging.
 */
package com.telralor.android.adapter;

import android.content.Context;

import com.telralor.android.R;
import com.telralor.android.model.HolidayItem;

public class HolidayAdapter extends BaseRecyclerViewAdapter<HolidayItem> {

    public HolidayAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_holiday;
    }

    @Override
    public void convert(RecyclerViewHolder vh, HolidayItem item, int position) {
        vh.setText(R.id.title, item.getTitle());
        vh.setText(R.id.duration, item.getDuration());
        vh.setText(R.id.beginTime, item.getBeginTime());
        vh.setText(R.id.endTime, item.getEndTime());
    }
}
