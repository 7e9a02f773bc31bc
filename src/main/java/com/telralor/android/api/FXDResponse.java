/*
 * Holds the three parts of the server's common reply, with data left as raw JSON text for the
 * caller to parse into its own model. isSuccess compares code with
 * AppConstants.ResponseCode.SUCCESS.
 */
package com.telralor.android.api;

import com.telralor.android.app.AppConstants;

/**
 * 接口统一返回结构：code、message 和 data（data 保留为原始 JSON 文本）。
 */
public class FXDResponse {

    private String code;
    private String message;
    private String data;

    public FXDResponse() {
    }

    public FXDResponse(String code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        // Comparing from the constant makes a null code answer false instead of throwing.
        return AppConstants.ResponseCode.SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
