/*
 * Fetches paged hot-recommended activity lists and single activity details; both methods add one
 * field to the base parameters and post to their path with the caller's handler, printing any
 * exception instead of reporting it.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telralor.android.api.ApiHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HotRecommendedManager {

    private static HotRecommendedManager instance;

    private HotRecommendedManager() {
    }

    public static HotRecommendedManager getInstance() {
        if (instance == null) {
            instance = new HotRecommendedManager();
        }
        return instance;
    }
    //获取热门推荐（活动）列表
    public void apiGetHotRecommendedList(@NonNull Context context, @NonNull int page, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // The page number is passed through unchanged.
            rp.put("page", page);
            ApiHttpClient.post(context, "/activity/get-hot-recommended-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取热门推荐详情（活动）
    public void apiGetHotRecommendedDetail(@NonNull Context context, @NonNull String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // The activity id is sent without a check, so an empty id is still posted.
            rp.put("id", id);
            ApiHttpClient.post(context, "/activity/get-hot-recommended-detail", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
