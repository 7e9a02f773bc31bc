/*
 * Binds one TransactionLogItem into a row of item_transaction_log. The title is shown as is, the
 * message line appears only when there is text, the amount is coloured and signed by whether it is
 * positive, and the creation time is formatted only when it is above zero.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.TransactionLogItem;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.StringUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Locale;

public class TransactionLogViewHolder extends BaseViewHolder<TransactionLogItem> {

    private AppCompatTextView title;
    private AppCompatTextView msg;
    private AppCompatTextView amount;
    private AppCompatTextView createTime;

    public TransactionLogViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_transaction_log);
        title = $(R.id.title);
        msg = $(R.id.msg);
        amount = $(R.id.amount);
        createTime = $(R.id.createTime);
    }

    @Override
    public void setData(final TransactionLogItem item) {
        title.setText(item.getTitle());

        // An empty message is set to GONE rather than INVISIBLE, so the line takes no space in the
        // row.
        if (!TextUtils.isEmpty(item.getMsg())) {
            msg.setText(item.getMsg());
            msg.setVisibility(View.VISIBLE);
        } else {
            msg.setVisibility(View.GONE);
        }

        // Only amounts above zero get the font_orange colour and a leading plus; for 5 the text is
        // "+" followed by StringUtil.toG(5). Zero and negative amounts show toG's text unchanged
        // in textcolor_333333.
        if (item.getAmount() > 0) {
            amount.setTextColor(ContextCompat.getColor(getContext(), R.color.font_orange));
            // 显示+
            amount.setText(String.format(Locale.CHINA, "+%s", StringUtil.toG(item.getAmount())));
        } else {
            amount.setText(StringUtil.toG(item.getAmount()));
            amount.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_333333));
        }
        // A creation time of zero or less clears the createTime text.
        if (item.getCreateTime() > 0) {
            // This uses DateStyle.YYYY_MM_DD_HH_MM, not the _CN style that the message and
            // suggestion rows use.
            createTime.setText(DateFormatUtil.format(item.getCreateTime(),DateStyle.YYYY_MM_DD_HH_MM.getStyle()));
        } else {
            createTime.setText("");
        }
    }
}
