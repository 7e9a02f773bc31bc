/*
 * Single-field bean whose type is an unchecked string, null until setType runs.
 */
package com.telralor.android.model;

/**
 * 找回登录密码时验证手机的步骤
 */
public class VerifyMobileType {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
