/*
 * A dialog with a text field and a single submit button. It passes the typed text to
 * OnDialogClosed.onOk and then dismisses itself. The constructor wires the listeners, onCreate
 * sizes the window, and a text watcher keeps submit enabled only while the field has content.
 * There is no cancel button: the dialog can also close by back press or an outside tap, and
 * neither calls the callback.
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

public class SubmitSuggestionView extends android.app.Dialog {

    private Context mContext;
    private AppCompatButton mBtnSubmit;
    private AppCompatEditText mEtContent;
    private OnDialogClosed<String> mOnDialogClosed;

    public SubmitSuggestionView(Context context) {
        super(context);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_submit_suggestion, null);
        mBtnSubmit = (AppCompatButton) view.findViewById(R.id.btn_submit);
        mEtContent = (AppCompatEditText) view.findViewById(R.id.content);
        mBtnSubmit.setOnClickListener(mBtnClicked);
        mEtContent.addTextChangedListener(mTextWatcher);
        // requestWindowFeature must come before setContentView, or the platform rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    public void setOnDialogClosed(OnDialogClosed<String> dialogClosed) {
        this.mOnDialogClosed = dialogClosed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width with activity_horizontal_margin padding on the decor view leaves that margin
        // on each side. A dimAmount of 0.5 half-darkens the content behind.
        layoutParams.dimAmount = 0.5F;

        window.setGravity(Gravity.CENTER_VERTICAL);
        int dimension = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        window.getDecorView().setPadding(dimension, dimension, dimension, dimension);
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String content = mEtContent.getText().toString();
            // Typing "x" enables submit and clearing the field disables it. Before the first edit,
            // the button keeps its layout state.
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
                case R.id.btn_submit:
                    String content = mEtContent.getText().toString();
                    // The text is passed untrimmed. The dialog is dismissed even when no callback
                    // is set.
                    if (mOnDialogClosed != null) {
                        mOnDialogClosed.onOk(content);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * setText(null) empties the field and fires the watcher, so submit is disabled again.
     */
    public void clear() {
        mEtContent.setText(null);
    }
}
