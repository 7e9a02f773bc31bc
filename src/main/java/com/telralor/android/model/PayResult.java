/*
 * Read-only view of a payment result map: the constructor copies two entries and only getters
 * follow.
 */
package com.telralor.android.model;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果。resultStatus 为 "9000" 表示支付成功
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * Missing keys leave a field null, and a null map throws NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
