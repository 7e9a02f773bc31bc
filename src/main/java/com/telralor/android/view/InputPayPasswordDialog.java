/*
 * The constructor builds everything: it inflates the layout, wires the close button and a text
 * watcher, and sets a cancel listener before the content view is sized. The listener field is read
 * only when an event fires, so it can be set after construction. With no listener set, both events
 * are ignored.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;

import com.telralor.android.R;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.utils.WindowManagerUtil;

/**
 * 输入支付密码框：输满 6 位数字即交给 OnInputPayPasswordInputListener.onInputDone；
 * 点关闭或返回键取消时调用 onClose。
 */
public class InputPayPasswordDialog extends Dialog {

    /**
     * The watcher reports only at exactly this length; longer text, if the field allows it,
     * reports nothing.
     */
    private static final int PAY_PASSWORD_LENGTH = 6;

    private final AppCompatEditText mEtPayPassword;
    private OnInputPayPasswordInputListener mOnInputPayPasswordInputListener;

    public InputPayPasswordDialog(Activity context) {
        super(context, R.style.AlertDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_input_pay_password, null);
        mEtPayPassword = (AppCompatEditText) view.findViewById(R.id.payPassword);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls cancel() rather than dismiss() so the cancel listener below reports
                // onClose. A plain dismiss() from the caller would not report it.
                cancel();
            }
        });
        mEtPayPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text reaches six characters, so deleting a digit and typing
                // it again reports the password a second time.
                if (s.length() == PAY_PASSWORD_LENGTH && mOnInputPayPasswordInputListener != null) {
                    mOnInputPayPasswordInputListener.onInputDone(s.toString());
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The back key cancels the dialog just as the close button does, so both end here.
                if (mOnInputPayPasswordInputListener != null) {
                    mOnInputPayPasswordInputListener.onClose();
                }
            }
        });
        setContentView(view);
        int width = (int) (WindowManagerUtil.getDisplayMetrics(context).widthPixels * 0.8);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputPayPasswordInputListener(OnInputPayPasswordInputListener listener) {
        mOnInputPayPasswordInputListener = listener;
    }

    public interface OnInputPayPasswordInputListener {
        /**
         * The six digits typed; the dialog stays open until the caller dismisses it.
         */
        void onInputDone(String password);

        void onClose();
    }
}
