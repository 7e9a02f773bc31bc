/*
 * Fetches personal social insurance data from the server: a summary, a paged history for one
 * company within an optional time range, and the detail of a single record. Each method builds on
 * ApiHttpClient.getRequestParams(context), adds its keys, and posts to a /user/ path with the
 * caller's handler, which receives the result. The only state is the shared instance created on
 * first use.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 社保管理器
 */
public class SocialInsuranceManager {

    /**
     * Assigned only by getInstance, on its first call.
     */
    private static SocialInsuranceManager instance = null;

    private SocialInsuranceManager() {
    }

    public static SocialInsuranceManager getInstance() {
        if (instance == null) {
            instance = new SocialInsuranceManager();
        }
        return instance;
    }

    /**
     * 获取个人社保统计
     * @param context
     * @param handle
     */
    public void apiGetPersonalSocialInsuranceStatis(@NonNull final Context context, JsonHttpResponseHandler handle) {
        try {
            // Sends just the base parameters; any exception is caught and printed, and the method
            // returns normally.
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/user/get-personal-social-insurance-statis", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人保险历史，例：1月1日~12月31日
     * @param context
     * @param companyId 类型:Number 公司id
     * @param beginTime 类型:String 开始时间
     * @param endTime 类型:String 结束时间
     * @param page 类型:Number 页数
     * @param handle
     */
    public void apiGetPersonalSocialInsuranceHistory(@NonNull final Context context,
                                                      final int companyId,final String beginTime,
                                                      final String endTime, final int page, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // companyId and page are always sent as ints; beginTime and endTime are added only
            // when StringUtil.isEmpty says they are not empty, so an empty bound leaves that key
            // out of the request.
            params.put("companyId", companyId);
            if(!StringUtil.isEmpty(beginTime)) {
                params.put("beginTime", beginTime);
            }
            if(!StringUtil.isEmpty(endTime)) {
                params.put("endTime", endTime);
            }
            params.put("page", page);
            ApiHttpClient.post(context, "/user/get-personal-social-insurance", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人社保明细
     * @param context
     * @param id
     * @param handle
     */
    public void apiGetPersonalSocialInsuranceDetail(@NonNull final Context context,
                                                     final int id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // The id here is an int, sent in decimal form.
            params.put("id", id);
            ApiHttpClient.post(context, "/user/get-personal-social-insurance-detail", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
