/*
 * Reports a tab change and passes the TabType involved.
 */
package com.telralor.android.interfaces;

import com.telralor.android.app.TabType;

public interface TabChangedListener {
    void onTabChanged(TabType tabType);
}
