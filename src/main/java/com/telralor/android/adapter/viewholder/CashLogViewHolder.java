/*
 * Binds one cash-log entry to a list row: a title, an optional message line, a signed and coloured
 * amount, and a creation time. The views are found through the base holder's $ lookup when the
 * fields are initialised. Each branch in setData sets both the text and the visibility or colour,
 * because rows are reused and would otherwise keep the previous entry's state.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.CashLogItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Locale;

public class CashLogViewHolder extends BaseViewHolder<CashLogItem> {
    private AppCompatTextView title = $(R.id.title);
    private AppCompatTextView msg = $(R.id.msg);
    private AppCompatTextView amount = $(R.id.amount);
    private AppCompatTextView createTime = $(R.id.createTime);

    @SuppressWarnings("unchecked")
    public CashLogViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_transaction_log);
    }

    @Override
    public void setData(CashLogItem item) {
        title.setText(item.getTitle());
        // An empty or null message hides the line with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(item.getMsg())) {
            msg.setText(item.getMsg());
            msg.setVisibility(View.VISIBLE);
        } else {
            msg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getAmount())) {
            // The amount stays 0 when parsing fails, so a non-numeric amount takes the else branch
            // and shows its raw text in the default colour.
            float amountF = 0;
            try {
                amountF = Float.parseFloat(item.getAmount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only strictly positive amounts get a plus sign and the orange colour. For example,
            // "12.50" shows as "+12.50" in orange, while "0" or "-3" show unchanged in the default
            // colour.
            if (amountF > 0) {
                amount.setTextColor(ContextCompat.getColor(getContext(), R.color.font_orange));
                amount.setText(String.format(Locale.CHINA, "+%s", item.getAmount()));
            } else {
                amount.setText(item.getAmount());
                amount.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_333333));
            }
        } else {
            // The colour is reset as well as the text, because a reused row may still carry orange
            // from a positive amount.
            amount.setText("");
            amount.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_333333));
        }
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            createTime.setText(item.getCreateTime());
        } else {
            createTime.setText("");
        }
    }

}
