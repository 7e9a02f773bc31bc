/*
 * Builds a dialog around a picked station: builder() inflates the layout and creates the Dialog,
 * so it must come before every setter, show and dismiss. Taps on the address row go to the
 * caller's listener, and the caller returns its choice through setAddress, which stores it for
 * getAddress and shows its name. The positive listener can then read getAddress. Closing after a
 * positive tap is left to the caller's dismiss, while the negative button closes the dialog by
 * itself.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.model.LevelAddress;
import com.telralor.android.utils.WindowManagerUtil;

/**
 * 仿 iOS 风格的京东四级地址提示框：标题、内容、所选站点地址和两个按钮。
 * 确定按钮只执行其监听，不关闭提示框（由调用方在站点设置成功后 dismiss）；取消按钮执行监听后关闭。
 */
public class IOSAlertDialogForFourAddress {

    private final Activity mContext;
    private Dialog mDialog;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvAddress;
    private TextView mBtnPositive;
    private TextView mBtnNegative;
    /**
     * Written only by setAddress and read only by getAddress; nothing else here clears it.
     */
    private LevelAddress mAddress;

    public IOSAlertDialogForFourAddress(Activity context) {
        mContext = context;
    }

    public IOSAlertDialogForFourAddress builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_ios_alert_dialog_for_four_address, null);
        mTvTitle = (TextView) view.findViewById(R.id.txt_title);
        mTvMessage = (TextView) view.findViewById(R.id.txt_msg);
        mTvAddress = (TextView) view.findViewById(R.id.address);
        mBtnPositive = (TextView) view.findViewById(R.id.btn_pos);
        mBtnNegative = (TextView) view.findViewById(R.id.btn_neg);

        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);
        // 80 percent of the display width, as in the other dialogs of this package, so 720 px
        // gives 576.
        int width = (int) (WindowManagerUtil.getDisplayMetrics(mContext).widthPixels * 0.8);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialogForFourAddress setTitle(@StringRes int title) {
        mTvTitle.setText(title);
        return this;
    }

    public IOSAlertDialogForFourAddress setMessage(String message) {
        mTvMessage.setText(message);
        return this;
    }

    public IOSAlertDialogForFourAddress setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * The dialog stays open after the listener runs.
     */
    public IOSAlertDialogForFourAddress setPositiveButton(@StringRes int text, View.OnClickListener listener) {
        mBtnPositive.setText(text);
        // Passed on unwrapped, so nothing here dismisses, and a null listener leaves the button
        // with no click action.
        mBtnPositive.setOnClickListener(listener);
        return this;
    }

    public IOSAlertDialogForFourAddress setNegativeButton(@StringRes int text, final View.OnClickListener listener) {
        mBtnNegative.setText(text);
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and a null listener still lets the dialog
                // close.
                if (listener != null) listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Tapping the address row runs this listener, which opens the station picker.
     */
    public IOSAlertDialogForFourAddress setAddressClickListener(View.OnClickListener listener) {
        mTvAddress.setOnClickListener(listener);
        return this;
    }

    /**
     * The picked station; null until one is set.
     */
    public LevelAddress getAddress() {
        return mAddress;
    }

    public void setAddress(LevelAddress address) {
        mAddress = address;
        // A null address clears both the stored choice and the shown name, so getAddress returns
        // null again.
        mTvAddress.setText(address == null ? null : address.getName());
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
