/*
 * Three password operations, each carrying a title string. getName returns that title and not the
 * constant's name(), so the two give different text.
 */
package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * 支付密码的操作：设置 / 忘记 / 修改。getName 是页面标题
 */
@Parcel
public enum ModifyPayPasswordType {
    SET("设置支付密码"),
    FORGET("忘记支付密码"),
    MODIFY("修改支付密码");

    private final String title;

    @ParcelConstructor
    ModifyPayPasswordType(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }
}
