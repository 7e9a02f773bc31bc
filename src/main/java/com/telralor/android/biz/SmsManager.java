/*
 * Asks the server to send SMS messages. Each call adds the mobile number and any call-specific
 * fields to the base parameters from ApiHttpClient.getRequestParams(context), then posts to
 * /sms/send-sms/ followed by the SMS type, so the type is chosen through the path rather than a
 * parameter. The only state is the shared instance created on first use.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.SendSmsType;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 短信管理器
 */
public class SmsManager {

    /**
     * Assigned only by getInstance, on its first call.
     */
    private static SmsManager instance = null;

    private SmsManager() {
    }

    public static SmsManager getInstance() {
        if (instance == null) {
            instance = new SmsManager();
        }
        return instance;
    }

    /**
     * 发送短信接口
     * @param context
     * @param phoneNumber
     * @param type
     * @param handle
     */
    public void apiSendSms(@NonNull final Context context, @NonNull String phoneNumber,
                           SendSmsType type, JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("mobile", phoneNumber);
            // Whatever type.getType() returns becomes the last path segment. A null type throws
            // before the post, is caught below, and no SMS is requested.
            ApiHttpClient.post(context, "/sms/send-sms/" + type.getType(), params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活时发送短信
     * @param context
     * @param id
     * @param sign
     * @param mobile
     * @param handle
     */
    public void apiSendSmsForActivate(@NonNull final Context context,
                                      @NonNull final String id, final String sign,
                                      final String mobile, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("id", id);
            params.put("sign", sign);
            params.put("mobile", mobile);
            // Fixes the type to ACTIVATE and sends id and sign beside the mobile number.
            ApiHttpClient.post(context, "/sms/send-sms/" + SendSmsType.ACTIVATE.getType(), params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活时扫码获取优惠券成功后，发送短信
     * @param context
     * @param id
     * @param mobile
     * @param handle
     */
    public void apiSendSmsForActivateReceiveCode(@NonNull final Context context,
                                      @NonNull final String id,
                                      final String mobile, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("id", id);
            params.put("mobile", mobile);
            // Like the activation call, but with ACTIVATE_RECEIVE_CODE as the type and no sign.
            ApiHttpClient.post(context, "/sms/send-sms/" + SendSmsType.ACTIVATE_RECEIVE_CODE.getType(), params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
