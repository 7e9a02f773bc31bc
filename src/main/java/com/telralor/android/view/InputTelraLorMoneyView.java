/*
 * The constructor inflates a shared value-entry layout, retitles it for a top-up and limits the
 * field to digits. A watcher keeps the submit button enabled while getMoney() is above 0. Submit
 * hands the parsed amount to onOk and cancel calls onCancel, and each then dismisses. The callback
 * is read at click time and may be null.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;

import com.telralor.android.R;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.interfaces.OnDialogClosed;
import com.telralor.android.utils.WindowManagerUtil;

/**
 * 输入福小豆充值金额（整数元）的对话框。金额大于 0 时确定按钮才可点，确定时把输入的数字交给 onOk。
 */
public class InputTelraLorMoneyView extends Dialog {

    private final AppCompatEditText mEtContent;
    private final AppCompatButton mBtnSubmit;
    private OnDialogClosed<String> mOnDialogClosed;

    public InputTelraLorMoneyView(Activity context) {
        super(context, R.style.AlertDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_adjust_value_view, null);
        mBtnSubmit = (AppCompatButton) view.findViewById(R.id.btnOK);
        mEtContent = (AppCompatEditText) view.findViewById(R.id.content);
        ((AppCompatTextView) view.findViewById(R.id.title)).setText("充值金额");
        ((AppCompatTextView) view.findViewById(R.id.prompt)).setText("请输入整数金额，单位：元");
        // Sets only a hint, not text, so the field starts empty and getMoney() returns 0.
        mEtContent.setHint("请输入充值金额");
        // Whole yuan only, at most six digits, so the amount always fits an int.
        mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mEtContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // For example "0" or "000" parses to 0 and disables the button, while "50" enables
                // it.
                mBtnSubmit.setEnabled(getMoney() > 0);
            }
        });
        // Stays disabled until the watcher sees an amount above 0.
        mBtnSubmit.setEnabled(false);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClosed != null) {
                    // The amount is printed again from the parsed int, so a typed "0050" arrives
                    // as "50".
                    mOnDialogClosed.onOk(String.valueOf(getMoney()));
                }
                dismiss();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClosed != null) {
                    mOnDialogClosed.onCancel();
                }
                // Only these two buttons reach the callback. No cancel listener is set, so closing
                // with the back key reports neither onOk nor onCancel.
                dismiss();
            }
        });
        setContentView(view);
        int width = (int) (WindowManagerUtil.getDisplayMetrics(context).widthPixels * 0.8);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDialogClosed(OnDialogClosed<String> onDialogClosed) {
        mOnDialogClosed = onDialogClosed;
    }

    /**
     * The typed amount; 0 when the field is empty or not a number.
     */
    private int getMoney() {
        try {
            return Integer.parseInt(mEtContent.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
