/*
 * Shows customer service entries in a RecyclerView. A content value of the literal "NULL" turns a
 * row into an add-entry placeholder: container2 and its button are shown, and the time field acts
 * as a flag that enables the button. Every other row shows its content and time in container1. The
 * first row is drawn in blue with its own icon and the rest in grey. Pressing the add button sends
 * a new empty CustomerService with position -1 to the registered listener.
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
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.CustomerService;

public class CustomerServiceAdapter extends BaseRecyclerViewAdapter<CustomerService> {

    /**
     * Optional. The add button's handler checks it for null before calling it.
     */
    private OnSomethingClickListener<CustomerService> onSomethingClickListener;

    public void setOnSomethingClickListener(
            OnSomethingClickListener<CustomerService> onSomethingClickListener) {
        this.onSomethingClickListener = onSomethingClickListener;
    }

    public CustomerServiceAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customer_service;
    }

    @Override
    public void convert(RecyclerViewHolder vh, CustomerService item, int position) {
        ViewGroup container1 = vh.getView(R.id.container1);
        ViewGroup container2 = vh.getView(R.id.container2);
        // Written as "NULL".equals so that a null content does not throw and goes to the
        // normal-row branch instead.
        if ("NULL".equals(item.getContent())) {
            Button button = vh.getView(R.id.addCustomerService);
            // Here the time field holds a flag, not a time. Only the exact string "1" enables the
            // button, and anything else, including null, disables it.
            if ("1".equals(item.getTime())) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
            // INVISIBLE rather than GONE keeps the hidden container taking up its layout space.
            container1.setVisibility(View.INVISIBLE);
            container2.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSomethingClickListener != null) {
                        // A new empty item with position -1 tells the listener this is a request
                        // to add, not a tap on an existing row.
                        onSomethingClickListener.onClick(new CustomerService(),-1);
                    }
                }
            });
        } else {
            container1.setVisibility(View.VISIBLE);
            container2.setVisibility(View.INVISIBLE);
            AppCompatTextView content = vh.getView(R.id.content);
            AppCompatTextView time = vh.getView(R.id.time);
            AppCompatImageView icon = vh.getView(R.id.icon);
            content.setText(item.getContent());
            time.setText(item.getTime());
            // A placeholder row at position 0 skips this branch, so the blue highlight only
            // appears when the first row holds real content.
            if (position == 0) {
                content.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
                time.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue));
                icon.setImageResource(R.mipmap.sc_2f3a);
            } else {
                content.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_999999));
                time.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_999999));
                icon.setImageResource(R.mipmap.sc_2f3b);
            }
        }
    }
}
