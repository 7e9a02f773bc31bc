/*
 * Wraps a Dialog built from an inflated layout with a title, a message, two buttons and a divider.
 * builder must run first, since it creates the dialog and looks up every view the setters touch;
 * it hides all parts, and each setter shows the part it fills. Two flags record which buttons were
 * set, and show uses them to pick the buttons and divider to display, adding a default OK button
 * when none was set.
 */
package com.telralor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.utils.WindowManagerUtil;

/**
 * 仿 iOS 风格的提示框：标题、内容和一到两个按钮，点按钮后先执行其监听再关闭。
 * 用法：new IOSAlertDialog(ctx).builder().setTitle(..).setMessage(..).setPositiveButton(..).show()
 */
public class IOSAlertDialog {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mBtnPositive;
    private TextView mBtnNegative;
    private View mButtonLine;
    private boolean mShowPositive;
    private boolean mShowNegative;

    public IOSAlertDialog(Context context) {
        mContext = context;
    }

    public IOSAlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_ios_alert_dialog, null);
        mTvTitle = (TextView) view.findViewById(R.id.txt_title);
        mTvMessage = (TextView) view.findViewById(R.id.txt_msg);
        mBtnPositive = (TextView) view.findViewById(R.id.btn_pos);
        mBtnNegative = (TextView) view.findViewById(R.id.btn_neg);
        mButtonLine = view.findViewById(R.id.img_line);
        mTvTitle.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.GONE);
        mBtnPositive.setVisibility(View.GONE);
        mBtnNegative.setVisibility(View.GONE);
        mButtonLine.setVisibility(View.GONE);

        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        // The content is 80% of the screen width, for example 864 px on a 1080 px screen; height
        // follows the content.
        int width = (int) (WindowManagerUtil.getDisplayMetrics(mContext).widthPixels * 0.8);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialog setTitle(String title) {
        mTvTitle.setVisibility(View.VISIBLE);
        // A null or empty title falls back to the system prompt string rather than hiding the
        // title.
        mTvTitle.setText(StringUtil.isEmpty(title) ? mContext.getString(R.string.system_prompt) : title);
        return this;
    }

    public IOSAlertDialog setTitle(@StringRes int title) {
        return setTitle(mContext.getString(title));
    }

    public IOSAlertDialog setMessage(String message) {
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(message);
        return this;
    }

    public IOSAlertDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mShowPositive = true;
        mBtnPositive.setText(StringUtil.isEmpty(text) ? mContext.getString(R.string.ok) : text);
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismissal, and a null listener just closes the
                // dialog. A later call replaces the earlier text and click handler.
                if (listener != null) listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public IOSAlertDialog setPositiveButton(@StringRes int text, View.OnClickListener listener) {
        return setPositiveButton(mContext.getString(text), listener);
    }

    public IOSAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        mShowNegative = true;
        // Empty text falls back to the cancel string, as the positive button falls back to the OK
        // string.
        mBtnNegative.setText(StringUtil.isEmpty(text) ? mContext.getString(R.string.cancel) : text);
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public IOSAlertDialog setNegativeButton(@StringRes int text, View.OnClickListener listener) {
        return setNegativeButton(mContext.getString(text), listener);
    }

    public void show() {
        if (!mShowPositive && !mShowNegative) {
            // This guarantees at least one button: an OK button that only dismisses.
            setPositiveButton(R.string.ok, null);
        }
        mBtnPositive.setVisibility(mShowPositive ? View.VISIBLE : View.GONE);
        mBtnNegative.setVisibility(mShowNegative ? View.VISIBLE : View.GONE);
        // The divider between the buttons appears only when both are shown.
        mButtonLine.setVisibility(mShowPositive && mShowNegative ? View.VISIBLE : View.GONE);
        mDialog.show();
    }
}
