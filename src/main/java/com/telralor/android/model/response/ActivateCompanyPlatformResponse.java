/*
 * Parceler-annotated bean of four strings, so the whole response can be wrapped and passed between
 * screens.
 */
package com.telralor.android.model.response;

import org.parceler.Parcel;

/**
 * 激活平台 / 验证手机后返回的凭证，下一步把 sign 和 time 带回
 */
@Parcel
public class ActivateCompanyPlatformResponse {

    /**
     * Fields are package-private so generated Parceler code can reach them. time is a string, not
     * a number.
     */
    String id;
    String mobile;
    String sign;
    String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
