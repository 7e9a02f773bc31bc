/*
 * Lists the local broadcast actions, each pairing an intent action string with a human-readable
 * description.
 */
package com.telralor.android.app;

import org.parceler.ParcelConstructor;

/**
 * Description：本地广播定义
 */

public enum LocalBroadcasts {
    ACTION_SHOPPING_CART_UPDATE("com.telralor.android.action.SHOPPING_CART_UPDATE", "购物车内容发生变化"),
    ACTION_NEED_LOGIN("com.telralor.android.action.NEED_LOGIN", "需要重新登录"),
    ACTION_WEIXIN_PAY_STATUS_CHANGED("com.telralor.android.action.WEIXIN_PAY_STATUS_CHANGED", "微信支付状态返回"),
    ACTION_TOOLBAR_LONG_CLICK("com.telralor.android.action.NEED_TOOLBAR_LONG_CLICK", "长按toolbar"),
    ACTION_USER_AVATAR_CHANGED("com.telralor.android.action.USER_AVATAR_CHANGED", "用户更新头像");

    private String action;
    private String name;

    @ParcelConstructor
    LocalBroadcasts(String action, String name){
        this.action = action;
        this.name = name;
    }

    public String getAction(){
        return action;
    }

    public String getName(){
        return name;
    }

    /**
     * Joins both parts with a colon; for example, ACTION_NEED_LOGIN gives its NEED_LOGIN action
     * string, a colon, and then its description.
     */
    public String toString(){
        return action + ":" + name;
    }
}
