/*
 * Binds one SystemMessage into a row of item_system_message, showing its publish time formatted
 * with DateFormatUtil, its title and its content.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.SystemMessage;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SystemMessageViewHolder extends BaseViewHolder<SystemMessage> {

    private AppCompatTextView publishTime;
    private AppCompatTextView title;
    private AppCompatTextView content;

    public SystemMessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_system_message);
        publishTime = $(R.id.publishTime);
        title = $(R.id.title);
        content = $(R.id.content);
    }

    @Override
    public void setData(SystemMessage item) {
        // The publish time uses the pattern string held by DateStyle.YYYY_MM_DD_HH_MM_CN, the same
        // style as the suggestion rows.
        publishTime.setText(DateFormatUtil.format(item.getPublishTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
        title.setText(item.getTitle());
        content.setText(item.getContent());
    }
}
