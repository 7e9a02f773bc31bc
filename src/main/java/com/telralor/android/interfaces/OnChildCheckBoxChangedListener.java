/*
 * Reports a child checkbox's new checked state, located by group and child position.
 */
package com.telralor.android.interfaces;

public interface OnChildCheckBoxChangedListener {
    void onChanged(int groupPosition, int childPosition, boolean check);
}
