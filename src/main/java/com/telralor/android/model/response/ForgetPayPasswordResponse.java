/*
 * Parceler-annotated pair of strings, so it can travel between screens inside a Parcelable
 * wrapper.
 */
package com.telralor.android.model.response;

import org.parceler.Parcel;

/**
 * 验证通过后返回的凭证，设置支付密码时把 sign 和 time 带回
 */
@Parcel
public class ForgetPayPasswordResponse {

    /**
     * Package-private fields let generated Parceler code access them.
     */
    String sign;
    String time;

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
