/*
 * Builds a quantity dialog in code: builder() inflates the layout, finds the title, field and both
 * buttons, and creates the Dialog, so it must run before any setter or show, which would otherwise
 * meet null fields. The setters return this so calls can be chained. A text watcher keeps the
 * positive button enabled only while getValue() is 1 or more, and each button runs its listener
 * before the dialog closes.
 */
package com.telralor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.utils.WindowManagerUtil;

/**
 * 仿 iOS 风格的修改商品数量框：标题、数量输入框和两个按钮。数量至少为 1 时确定按钮才可点，
 * 点按钮后先执行其监听再关闭。
 */
public class IOSAlertDialogForAddCart {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvTitle;
    private EditText mEtValue;
    private TextView mBtnPositive;
    private TextView mBtnNegative;

    public IOSAlertDialogForAddCart(Context context) {
        mContext = context;
    }

    public IOSAlertDialogForAddCart builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_ios_alert_dialog_for_add_cart, null);
        mTvTitle = (TextView) view.findViewById(R.id.txt_title);
        mEtValue = (EditText) view.findViewById(R.id.value);
        mBtnPositive = (TextView) view.findViewById(R.id.btn_pos);
        mBtnNegative = (TextView) view.findViewById(R.id.btn_neg);
        mEtValue.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, setValue included. For example "3" gives 3 and enables the
                // button, while "0", "-2" or an empty field gives 0 or less and disables it.
                mBtnPositive.setEnabled(getValue() >= 1);
            }
        });
        // Starts disabled because no text has reached the watcher yet; typing, or a later
        // setValue(1), enables it.
        mBtnPositive.setEnabled(false);

        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        // The content is 80 percent of the display width, so 1080 px gives 864. FrameLayout params
        // apply because setContentView has just put the view into the dialog's content frame.
        int width = (int) (WindowManagerUtil.getDisplayMetrics(mContext).widthPixels * 0.8);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialogForAddCart setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public IOSAlertDialogForAddCart setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Fills the field and puts the cursor after the last digit.
     */
    public IOSAlertDialogForAddCart setValue(int value) {
        mEtValue.setText(String.valueOf(value));
        mEtValue.setSelection(mEtValue.length());
        return this;
    }

    /**
     * The typed quantity; 0 when the field is empty.
     */
    public long getValue() {
        try {
            return Long.parseLong(mEtValue.getText().toString());
        } catch (NumberFormatException e) {
            // Text that is not a whole number, or is past the long range, also lands here, so it
            // reads as 0 and keeps the positive button disabled.
            return 0;
        }
    }

    public IOSAlertDialogForAddCart setPositiveButton(@StringRes int text, final View.OnClickListener listener) {
        mBtnPositive.setText(text);
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed and the dialog still closes; a given listener runs
                // while the dialog is still showing.
                if (listener != null) listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public IOSAlertDialogForAddCart setNegativeButton(@StringRes int text, final View.OnClickListener listener) {
        mBtnNegative.setText(text);
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
