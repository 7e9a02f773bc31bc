/*
 * Bean of two strings; token and uid stay null until set, and nothing here stores them elsewhere.
 */
package com.telralor.android.model.response;

/**
 * 登录 / 激活后的令牌和用户 id
 */
public class LoginResponse {

    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
