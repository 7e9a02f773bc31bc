/*
 * Reports a menu item click by the item's position.
 */
package com.telralor.android.interfaces;

public interface MenuCallback {

    void onMenuItemClick(int position);

}
