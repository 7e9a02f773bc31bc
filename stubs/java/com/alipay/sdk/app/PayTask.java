/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). Alipay is a payment service that is
 * not rebuilt here, so no payment is ever made: payV2 answers at once that the payment was not
 * completed (resultStatus "6001"), never that it was paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
