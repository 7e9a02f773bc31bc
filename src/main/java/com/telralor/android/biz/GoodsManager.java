/*
 * Builds requests for goods categories, the filtered goods list, goods detail and branch list, hot
 * keywords, and wish entries. Each method starts from ApiHttpClient.getRequestParams, adds fields,
 * posts to one path and hands the reply to the caller's handler; exceptions are printed and not
 * passed on. apiGetGoodsList is the involved one: it packs search, sort, price and filter choices
 * into a JSON object sent as the single string field items, next to page and an optional linkId.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.FilterItem;
import com.telralor.android.model.TargetKey;
import com.telralor.android.model.request.GetGoodsListRequest;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class GoodsManager {

    private static GoodsManager instance;

    private GoodsManager() {
    }

    /**
     * Creates the one instance on the first call and returns it afterwards.
     */
    public static GoodsManager getInstance() {
        if (instance == null) {
            instance = new GoodsManager();
        }
        return instance;
    }

    public void apiGetGoodsCategoryList(@NonNull Context context, String cateId, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // cateId is omitted when empty, so the request then carries only the base parameters.
            if (!StringUtil.isEmpty(cateId)) {
                rp.put("cateId", cateId);
            }
            ApiHttpClient.post(context, "/goods/get-category-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //列出字商品分页
    public void apiGetGoodsList(@NonNull Context context, @NonNull GetGoodsListRequest request, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("page", request.getPage());
            if (!TextUtils.isEmpty(request.getLinkId())) {
                rp.put("linkId", request.getLinkId());//其他页面请求传入  只有和广场有关的请求才附带这个
            }
            // Later puts replace earlier ones with the same key, so a filter key equal to "name"
            // or "sort" would override that value, because filters are added last.
            JSONObject itemsJson = new JSONObject();
            TargetKey targetKey = request.getTargetKey();
            if (targetKey != null) {
                itemsJson.put(targetKey.getKey(), targetKey.getValue());
            }
            if (!StringUtil.isEmpty(request.getName())) {
                itemsJson.put("name", request.getName());
            }

            if (!TextUtils.isEmpty(request.getSort())) {
                itemsJson.put("sort", request.getSort());
            }
            if (!TextUtils.isEmpty(request.getDirection())) {
                itemsJson.put("direction", request.getDirection());
            }
            // canBuy is always sent, so getIsAfford must not return null; a null throws and is
            // printed, and the list is not requested.
            itemsJson.put("canBuy", request.getIsAfford().getType());
            // -1 marks an unset price bound. Both set gives "low-high" after StringUtil.toMG on
            // each, only one bound set gives just that converted value, and neither set leaves the
            // buffer empty so credit is not sent.
            StringBuilder creditBuf = new StringBuilder("");
            if (request.getPriceMini() != -1L) {
                creditBuf.append(StringUtil.toMG(request.getPriceMini()));
            }
            if (request.getPriceHigh() != -1L) {
                if (request.getPriceMini() != -1L) {
                    creditBuf.append("-");
                }
                creditBuf.append(StringUtil.toMG(request.getPriceHigh()));
            }
            if (!creditBuf.toString().equals("")) {
                itemsJson.put("credit", creditBuf.toString());
            }
            if (request.getGoodsCategory() != null) {
                itemsJson.put("cateId", request.getGoodsCategory().getId());
            }
            if (request.getCompany() != null) {
                itemsJson.put("supplierPlatformId", request.getCompany().getId());
            }
            List<FilterItem> filterItemList = request.getFilterItems();
            if (filterItemList != null) {
                for (FilterItem filterItem : filterItemList) {
                    if (filterItem != null) {
                        // Null items and items whose selected index is the string "-1" are
                        // skipped; each other item puts its selected index under its own key.
                        if (!filterItem.getChildrenSelectedIndex().equals("-1")) {
                            itemsJson.put(filterItem.getKey(), filterItem.getChildrenSelectedIndex());//选择元素组成的
                        }
                    }
                }
            }
            // The JSON object travels as one string value, not as nested request parameters.
            rp.put("items", itemsJson.toString());
            ApiHttpClient.post(context, "/goods/get-goods-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取单品详情
    public void apiGetGoodsDetail(@NonNull Context context, String goodsId, int provinceId, int cityId, int districtId, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("goodsId", goodsId);
            // -1 means no region given; each of the three ids is sent only when it differs from
            // -1, so province 3 with city and district -1 sends only provinceId=3.
            if (provinceId != -1) {
                rp.put("provinceId", provinceId);
            }
            if (cityId != -1) {
                rp.put("cityId", cityId);
            }
            if (districtId != -1) {
                rp.put("districtId", districtId);
            }
            ApiHttpClient.post(context, "/goods/get-goods-detail", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*获取商品下所有分行表商品内容*/
    public void apiGetGoodsBranchList(@NonNull Context context, String goodsId, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("goodsId", goodsId);
            ApiHttpClient.post(context, "/goods/get-goods-branch-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //返回热搜关键字列表
    public void apiGetHotGoodsCategoryList(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // Only the base parameters are sent.
            ApiHttpClient.post(context, "/goods/get-hot-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //添加需求单
    public void apiAddWishGoods(@NonNull Context context, String content, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // content is put as given, with no emptiness check.
            rp.put("content", content);
            ApiHttpClient.post(context, "/goods/add-wish", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //分页查询需求单列表
    public void apiGetWishGoodsList(@NonNull Context context, @NonNull int page, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("page", page);
            ApiHttpClient.post(context, "/goods/wish-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
