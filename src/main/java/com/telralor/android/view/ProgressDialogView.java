/*
 * A floating progress box with a message line that is added as its own window rather than placed
 * in a layout. Every constructor calls init, which builds the background, the window layout params
 * and the message view once. show and dismiss hand this view to WindowManagerUtil, and setMessage
 * can be called whether or not the box is showing.
 */
package com.telralor.android.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.utils.WindowManagerUtil;

public class ProgressDialogView extends FrameLayout {

    private TextView mTvMsg;

    private WindowManager.LayoutParams mWndLayoutParams;

    public ProgressDialogView(Context context) {
        super(context);
        init(context);
    }

    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.shape_bg_progress_dialog);
        int width = (int) getResources().getDimension(R.dimen.progress_dialog_dimen);
        // The width comes from progress_dialog_dimen, truncated by the int cast (120.6 becomes 120
        // px). The height wraps the content, the type is TYPE_APPLICATION with no flags, and a
        // TRANSLUCENT pixel format lets the background's transparent areas show through.
        mWndLayoutParams = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
        setLayoutParams(mWndLayoutParams);
        // Inflation must happen before findViewById, or mTvMsg is null and setMessage throws.
        LayoutInflater.from(context).inflate(R.layout.view_progress_dialog, this, true);
        mTvMsg = (TextView) findViewById(R.id.progress_msg);
    }

    public void show() {
        WindowManagerUtil.showWindow(getContext(), this, mWndLayoutParams);
    }

    public void dismiss() {
        WindowManagerUtil.closeWindow(getContext(), this);
    }

    public void setMessage(String msg) {
        mTvMsg.setText(msg);
    }

    public void setMessage(int msgId) {
        // An id with no matching string resource throws Resources.NotFoundException.
        mTvMsg.setText(getResources().getString(msgId));
    }
}
