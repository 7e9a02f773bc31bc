/*
 * Reports a dialog closing either with result data through onOk or without data through onCancel.
 */
package com.telralor.android.interfaces;

/**
 * 自定义的Dialog关闭引起的回调接口
 */
public interface OnDialogClosed<DialogData> {
    void onOk(DialogData dialogData);

    void onCancel();
}
