/*
 * Builds helper requests for region lists, stats info, the user's level address and the home page.
 * Each method adds its fields to the base parameters from ApiHttpClient.getRequestParams and posts
 * to one path with the caller's handler; exceptions are printed and not passed on.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.StatsType;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class HelperManager {

    private static HelperManager instance;

    private HelperManager() {
    }

    /**
     * Lazily creates one shared instance.
     */
    public static HelperManager getInstance() {
        if (instance == null) {
            instance = new HelperManager();
        }
        return instance;
    }
    //返回省 市 县 的AddressId 当id为空返回省列表
    public void apiGetRegionList(@NonNull Context context, @NonNull String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // id is put without an emptiness check, so an empty id is still sent as a field.
            rp.put("id", id);

            ApiHttpClient.post(context, "/helper/get-region-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取统计信息
    public void apiGetStatsInfo(@NonNull Context context, List<StatsType> statsTypeList, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // Each StatsType contributes its getType value, in list order, to a fastjson JSONArray
            // placed under statsList; a null list throws inside the try and nothing is posted.
            JSONArray statsTypeListJson = new JSONArray();
            for (StatsType statsType : statsTypeList) {
                statsTypeListJson.add(statsType.getType());
            }
            rp.put("statsList", statsTypeListJson);
            ApiHttpClient.post(context, "/helper/get-stats-info", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取用户层级；省市区域地址
    public void apiGetLevelAddress(@NonNull Context context, String addressId, List<String> companyList, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("addressId",addressId);
            // Joins the company ids with commas and no trailing comma: ["3","8","11"] gives
            // "3,8,11", one item gives just that item, and an empty list gives "".
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < companyList.size(); i++) {
                buf.append(companyList.get(i));
                if (i != companyList.size() - 1) {
                    buf.append(",");
                }
            }
            // The joined string goes under company even when it is empty.
            rp.put("company", buf.toString());
            ApiHttpClient.post(context, "/helper/get-level-address", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //设置当前用户地址      level 0  1  2 3
    public void apiSetLevelAddress(@NonNull Context context, String addressId, String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // Both ids are sent as given, with no emptiness check.
            rp.put("addressId",addressId);
            rp.put("id", id);
            ApiHttpClient.post(context, "/helper/set-level-address", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首页数据；
     * @param context 上下文
     */
    public void apiGetHomePage(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            // Sends the base parameters alone.
            RequestParams rp = ApiHttpClient.getRequestParams(context);

            ApiHttpClient.post(context, "/helper/get-home-page", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
