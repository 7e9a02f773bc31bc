/*
 * A no-argument notification that a filter item's dialog was dismissed.
 */
package com.telralor.android.interfaces;

/**
 * 自定义的筛选条目里的Dialog消失时的回调
 */
public interface OnFilterItemDialogDismissed {
    void onDismiss();
}
