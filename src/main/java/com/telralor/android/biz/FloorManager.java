/*
 * Builds requests for two floor index pages, recommended goods, the splash screen, room paging,
 * article detail and floor scenes. Every method takes the base parameters from
 * ApiHttpClient.getRequestParams, adds its own fields and posts to one path, leaving the reply to
 * the given handler; exceptions are printed and not reported to the caller. No state is kept
 * between calls.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.RecommendedGoodsType;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class FloorManager {

    private static FloorManager instance;

    private FloorManager() {
    }

    /**
     * Lazily creates one instance and reuses it on later calls.
     */
    public static FloorManager getInstance() {
        if (instance == null) {
            instance = new FloorManager();
        }
        return instance;
    }

    public void apiGetIndex(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // Both this method and apiGetShop post to /floor/get-index and differ only in the page
            // value, 10010 here and 20000 there.
            rp.put("page", 10010);
            ApiHttpClient.post(context, "/floor/get-index", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*获取广场主页楼层*/
    public void apiGetShop(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("page", 20000);
            ApiHttpClient.post(context, "/floor/get-index", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiGetRecommendedGoods(@NonNull Context context, RecommendedGoodsType type, String goodsId, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // type must be non-null because getType is called first; a null throws inside the try,
            // is printed, and nothing is posted.
            rp.put("type", type.getType());
            // goodsId is sent only for SOME_RECOMMENDED; for any other type it is ignored even if
            // given.
            if (type == RecommendedGoodsType.SOME_RECOMMENDED) {
                rp.put("id", goodsId);
            }
            ApiHttpClient.post(context, "/floor/get-recommended-goods", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*获取开屏信息*/
    public void apiGetSplashScreen(@NonNull Context context, String companyId, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("companyId", companyId);
            ApiHttpClient.post(context, "/floor/get-splash-screen", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取广场下子分类分页商品
    public void apiGetRoom(@NonNull Context context, String id, String page, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // id and page are each added only when non-empty, so with both empty only the base
            // parameters are posted; page is passed on as the string given.
            if (!TextUtils.isEmpty(id)) {
                rp.put("id", id);//广场楼层数据拿到的id
            }
            if (!TextUtils.isEmpty(page)) {//关联场景id
                rp.put("page", page);
            }
            ApiHttpClient.post(context, "/floor/get-room", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*获取文章内容详情*/
    public void apiGetArticleDetail(@NonNull Context context, String id, String type, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // Both fields are put unconditionally, unlike apiGetRoom, which skips empty ones.
            rp.put("type", type);
            rp.put("id", id);
            ApiHttpClient.post(context, "/article/detail", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*获取场景每日推荐场景id*/
    public void apiFloorScene(@NonNull Context context, int floorSceneId, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("floorSceneId", floorSceneId);
            ApiHttpClient.post(context, "/floor/get-floor-scene-page", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
