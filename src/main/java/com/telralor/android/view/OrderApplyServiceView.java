/*
 * A dialog with a text field and submit and cancel buttons. It reports either the typed text or a
 * cancellation through an OnDialogClosed callback, then dismisses itself. The constructor inflates
 * the layout and wires the listeners. onCreate then sizes the window, and a text watcher keeps
 * submit enabled only while the field has content. The callback can be set any time before a
 * button is pressed, and clear() empties the field so the same dialog can be shown again.
 */
package com.telralor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telralor.android.R;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.interfaces.OnDialogClosed;
import com.telralor.android.utils.StringUtil;

public class OrderApplyServiceView extends android.app.Dialog {

    private Context mContext;
    private AppCompatButton mBtnSubmit, mBtnCancel;
    private AppCompatEditText mEtContent;
    private OnDialogClosed<String> mOnDialogClosed;

    public OrderApplyServiceView(Context context) {
        super(context);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_order_apply_service, null);
        mBtnSubmit = (AppCompatButton) view.findViewById(R.id.btn_submit);
        mBtnCancel = (AppCompatButton) view.findViewById(R.id.btn_cancel);
        mEtContent = (AppCompatEditText) view.findViewById(R.id.content);
        mBtnSubmit.setOnClickListener(mBtnClicked);
        mBtnCancel.setOnClickListener(mBtnClicked);
        mEtContent.addTextChangedListener(mTextWatcher);
        // requestWindowFeature has to be called before setContentView, because the platform
        // rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    public void setOnDialogClosed(OnDialogClosed<String> dialogClosed) {
        this.mOnDialogClosed = dialogClosed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown. With MATCH_PARENT width and
        // activity_horizontal_margin padding on the decor view, that margin is left on every side,
        // and a dimAmount of 0.5 half-darkens what is behind.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5F;

        window.setGravity(Gravity.CENTER_VERTICAL);
        int dimension = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        window.getDecorView().setPadding(dimension, dimension, dimension, dimension);
        window.setAttributes(layoutParams);
        setTitle("系统提示");
        // A tap outside cancels the dialog without calling onCancel, because only the cancel
        // button path invokes the callback.
        setCanceledOnTouchOutside(true);
    }

    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String content = mEtContent.getText().toString();
            // Enablement follows every edit, so typing "a" enables submit and deleting back to ""
            // disables it. The state before the first edit comes from the layout.
            if (!StringUtil.isEmpty(content)) {
                mBtnSubmit.setEnabled(true);
            } else {
                mBtnSubmit.setEnabled(false);
            }
        }
    };

    private final View.OnClickListener mBtnClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_cancel:
                    // The null check lets the dialog work with no callback set, and dismiss runs
                    // either way.
                    if (mOnDialogClosed != null) {
                        mOnDialogClosed.onCancel();
                    }
                    dismiss();
                    break;
                case R.id.btn_submit:
                    // The text is passed on exactly as typed, without trimming.
                    String content = mEtContent.getText().toString();
                    if (mOnDialogClosed != null) {
                        mOnDialogClosed.onOk(content);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * setText(null) leaves the field empty and fires the watcher, so submit is disabled again.
     */
    public void clear() {
        mEtContent.setText(null);
    }
}
