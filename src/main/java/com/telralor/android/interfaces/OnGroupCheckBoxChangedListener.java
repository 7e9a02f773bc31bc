/*
 * Reports a group checkbox's new checked state by its group position.
 */
package com.telralor.android.interfaces;

public interface OnGroupCheckBoxChangedListener {
    void onChanged(int groupPosition, boolean check);
}
