package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * getType returns the hyphenated key and getName the label, and toString joins them, as in
 * "verify-mobile:验证老手机号". Parcels carry the constant name, not type, so renaming a constant
 * affects parceling while editing type does not.
 */
@Parcel
public enum SendSmsType {
    //	激活		activate		激活
    ACTIVATE("activate", "激活"),
    //	修改支付密码		modify-pay-password		修改支付密码
    MODIFY_PAY_PASSWORD("modify-pay-password", "修改支付密码"),
    //	找回登录密码		retrieve-login-password		找回登录密码
    RETRIEVE_LOGIN_PASSWORD("retrieve-login-password", "找回登录密码"),
    //	找回支付密码		retrieve-pay-password		找回支付密码
    RETRIEVE_PAY_PASSWORD("retrieve-pay-password", "找回支付密码"),
    //	验证老手机号		verify-mobile		验证老手机号
    VERIFY_MOBILE("verify-mobile", "验证老手机号"),
    //	校验新手机号		set-new-mobile		校验新手机号
    SET_NEW_MOBILE("set-new-mobile", "校验新手机号"),
    //	豆卡激活		activate-receive-code		豆卡激活
    ACTIVATE_RECEIVE_CODE("activate-receive-code", "豆卡激活"),
    //	修改手机号 modify-mobile
    MODIFY_MOBILE("modify-mobile", "修改手机号");

    private final String type;
    private final String name;

    @ParcelConstructor
    SendSmsType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return type + ":" + name;
    }
}
