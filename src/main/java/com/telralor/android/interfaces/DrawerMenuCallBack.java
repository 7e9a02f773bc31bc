/*
 * Reports which drawer menu item was clicked, by its position.
 */
package com.telralor.android.interfaces;

/**
 * 首页里点击DrawerMenu的回调接口
 */
public interface DrawerMenuCallBack {

    void onDrawerMenuItemClick(int position);

}
