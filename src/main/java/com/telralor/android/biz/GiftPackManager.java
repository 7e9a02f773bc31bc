/*
 * Requests gift-pack and welfare lists: by scope, by scene, holiday names, and a filtered, paged
 * welfare list. Each method adds its fields to the base parameters and posts to one path with the
 * caller's handler; exceptions are printed and swallowed. apiGetWelfareList is the one method that
 * turns a query object into optional fields.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.MyWelfareStatus;
import com.telralor.android.model.WelfareListQueryParam;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class GiftPackManager {

    private static GiftPackManager instance;

    private GiftPackManager() {
    }

    public static GiftPackManager getInstance() {
        if (instance == null) {
            instance = new GiftPackManager();
        }
        return instance;
    }
    //apiGiftPackList（报销和现金查询）    true报销
    public void apiGiftPackList(@NonNull Context context, boolean isAll, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("isAll", Boolean.valueOf(isAll));
            ApiHttpClient.post(context, "/gift-pack/list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*领取场景礼包列表*/
    public void apiWelfareScene(@NonNull Context context, String sceneId, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("id", sceneId);
            ApiHttpClient.post(context, "/welfare/list-by-scene", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //返回节日名称列表
    public void apiGetHolidayList(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/welfare/get-holiday-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //查询礼包列表
    public void apiGetWelfareList(@NonNull Context context, WelfareListQueryParam queryParam, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // The page value is always sent; queryParam must be non-null since its getters are
            // called without a check.
            rp.put("page",queryParam.getPage());
            if (!TextUtils.isEmpty(queryParam.getSceneId())) {
                // sceneId is parsed to an int; a non-numeric value such as "a1" throws
                // NumberFormatException, which the catch prints, and the list request is never
                // posted.
                rp.put("sceneId", Integer.parseInt(queryParam.getSceneId()));
            }
            // Status maps to isRead: BUXIAN leaves it out, YILINGQU sends true, and every other
            // status sends false.
            if (queryParam.getWelfareStatus() != MyWelfareStatus.BUXIAN) {
                if (queryParam.getWelfareStatus() == MyWelfareStatus.YILINGQU) {
                    rp.put("isRead", Boolean.valueOf(true));
                } else {
                    rp.put("isRead", Boolean.valueOf(false));
                }
            }
            // Each date bound is sent only when non-empty, so either end of the range may be left
            // open; the strings are passed unchanged.
            if (!TextUtils.isEmpty(queryParam.getPublishBeginDate())) {
                rp.put("publishBeginDate", queryParam.getPublishBeginDate());
            }
            if (!TextUtils.isEmpty(queryParam.getPublishEndDate())) {
                rp.put("publishEndDate", queryParam.getPublishEndDate());
            }
            ApiHttpClient.post(context, "/welfare/list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
