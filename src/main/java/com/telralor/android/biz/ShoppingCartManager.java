/*
 * Drives the shopping cart and checkout against the server: listing the cart, optionally for a
 * region, adding items, changing quantities, selecting and deleting entries, checking regional
 * restrictions, echoing a scanned item, and settling. Every method begins with
 * ApiHttpClient.getRequestParams(context), adds its own keys, and posts to a fixed path with the
 * caller's handler, which receives the result. Optional string values are added only when
 * TextUtils.isEmpty reports them non-empty, so null and empty strings are left out of the request.
 * The only state is the shared instance created on first use.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.SelectShoppingCartAction;
import com.telralor.android.model.SelectShoppingCartType;
import com.telralor.android.model.ShoppingCartGoods;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车管理器
 */
public class ShoppingCartManager {

    /**
     * Assigned only by getInstance, on its first call.
     */
    private static ShoppingCartManager instance = null;

    private ShoppingCartManager() {
    }

    public static ShoppingCartManager getInstance() {
        if (instance == null) {
            instance = new ShoppingCartManager();
        }
        return instance;
    }

    /**
     * 获取购物车列表
     * @param context
     * @param handle
     */
    public void apiGetShoppingCartList(@NonNull final Context context, JsonHttpResponseHandler handle) {
        // Any exception while building or posting is caught and printed, and the method returns
        // normally.
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/cart/get-cart-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按地区获取购物车列表
     * @param context
     * @param handle
     */
    public void apiGetShoppingCartList(@NonNull final Context context, final int provinceId,
                                       final int cityId, final int districtId, JsonHttpResponseHandler handle) {
        // Same path as the overload above; the three int region ids are the only difference in the
        // request.
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("provinceId", provinceId);
            params.put("cityId", cityId);
            params.put("districtId", districtId);
            ApiHttpClient.post(context, "/cart/get-cart-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买购物车后的结果
     * @param context
     * @param handle
     */
    public void apiGetShoppingCartOrderConfirmList(@NonNull final Context context, final String addressId, final String defaultCredit,
                                                   final String defaultCash, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // Each optional value is skipped when null or empty, so the server receives only the
            // fields the caller filled in.
            if(!TextUtils.isEmpty(addressId)) {
                params.put("addressId", addressId);
            }
            if(!TextUtils.isEmpty(defaultCredit)) {
                params.put("defaultCredit", defaultCredit);
            }
            if(!TextUtils.isEmpty(defaultCash)) {
                params.put("defaultCash", defaultCash);
            }
            // orSelect=1 is always added on the same get-cart-list path, and it is what sets this
            // request apart from the two plain cart list calls.
            params.put("orSelect", 1);
            ApiHttpClient.post(context, "/cart/get-cart-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码购物后回显
     * @param context
     * @param handle
     */
    public void apiReceiveCodeList(@NonNull final Context context, final String goodsId, long amount,
                                   final String defaultCredit,
                                   final String defaultCash, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // goodsId and amount are always sent, amount as a long.
            params.put("goodsId", goodsId);
            params.put("amount", amount);
            if(!TextUtils.isEmpty(defaultCredit)) {
                params.put("defaultCredit", defaultCredit);
            }
            if(!TextUtils.isEmpty(defaultCash)) {
                params.put("defaultCash", defaultCash);
            }
            ApiHttpClient.post(context, "/cart/receive-code-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加购物车
     * @param context
     * @param handle
     */
    public void apiAddShoppingCart(@NonNull final Context context, @NonNull final String goodsId, long num,
                                            JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // num is sent as a long; this method does not check that it is positive.
            params.put("goodsId", goodsId);
            params.put("num", num);
            ApiHttpClient.post(context, "/cart/add-cart", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品区域限制检测
     */
    public void apiCheckGoodsAreaRestrict(@NonNull final Context context, @NonNull String goodsId,
                                               @NonNull String provinceId, @NonNull String cityId,
                                                @NonNull String districtId, JsonHttpResponseHandler handle) {
        try {
            // All four values are sent as strings here, while apiGetShoppingCartList sends the
            // region ids as ints.
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("goodsId", goodsId);
            params.put("provinceId", provinceId);
            params.put("cityId", cityId);
            params.put("districtId", districtId);
            ApiHttpClient.post(context, "/goods/check-goods-area-restrict", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改购物车的数量
     * @param context
     * @param cartIds
     * @param handle
     */
    public void apiModifyShoppingCartNumber(@NonNull final Context context, @NonNull String cartIds, long num, JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // num is turned into a decimal string before sending, so 3 goes out as "3"; the
            // cartIds argument is sent under the singular key cartId exactly as given.
            params.put("num", String.valueOf(num));
            params.put("cartId", cartIds);
            ApiHttpClient.post(context, "/cart/modify-cart-num", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择购物车操作
     */
    public void apiSelectShoppingCart(@NonNull final Context context, @NonNull SelectShoppingCartAction action,
                                      @NonNull SelectShoppingCartType type, String id, JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // type is always sent; the id is included only for the SINGLE and CHECK_COMPANY_ALL
            // actions, so any other action sends no id even when one is passed.
            params.put("type", type.getType());
            if (action == SelectShoppingCartAction.SINGLE)  {
                params.put("id", id);
            } else if (action == SelectShoppingCartAction.CHECK_COMPANY_ALL) {
                params.put("id", id);
            }
            // A null action passes both comparisons above but throws on getType() here; the
            // exception is caught below and nothing is posted.
            params.put("action", action.getType());
            ApiHttpClient.post(context, "/cart/select-cart", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除购物车操作
     */
    public void apiDeleteShoppingCart(@NonNull final Context context,
                                      @NonNull List<ShoppingCartGoods> shoppingCartGoodsList, JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // Joins the cart ids with commas: for entries with ids 11, 12 and 13 the loop yields
            // 11,12,13, with no comma after the last. An empty list gives an empty string, which
            // is still posted.
            final StringBuffer cartIds = new StringBuffer();
            final int size = shoppingCartGoodsList.size();
            for (int i = 0; i < size; i ++) {
                cartIds.append(shoppingCartGoodsList.get(i).getCartId());
                if (i != size - 1) {
                    cartIds.append(",");
                }
            }
            params.put("cartIds", cartIds.toString());
            ApiHttpClient.post(context, "/cart/delete-cart", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购物车结算
     */
    public void apiShoppingCartSettle(@NonNull final Context context, JsonHttpResponseHandler handle) {
        // Posts only the base parameters; no cart ids are sent.
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            ApiHttpClient.post(context, "/cart/cart-to-settle", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认结算
     */
     public void apiShoppingCartConfirmSettle(@NonNull final Context context,
                                              @NonNull final String addressId, HashMap<String, String> userComments,
                                              final String goodsId, long amount,
                                              final String credit, final String cash, JsonHttpResponseHandler handle) {

         try {
             // addressId and amount are always sent; goodsId, credit and cash are added only when
             // non-empty.
             final RequestParams params = ApiHttpClient.getRequestParams(context);
             params.put("addressId", addressId);
             if (!TextUtils.isEmpty(goodsId)) {
                 params.put("goodsId", goodsId);
             }
             params.put("amount", amount);

             if (!TextUtils.isEmpty(credit)){
                params.put("credit", credit);
             }

             if (!TextUtils.isEmpty(cash)) {
                 params.put("cash", cash);
             }
             // Each userComments entry becomes one JSON object with the map key as
             // supplierPlatformId and the value as userComment; for a map {A -> "fast please"} the
             // array holds one such object. HashMap has no fixed order, so the array order can
             // differ between calls.
             JSONArray array = new JSONArray();

             // userComments must be non-null: entrySet() on null throws, is caught below, and the
             // post is skipped. An empty map gives an empty array that is still sent.
             Iterator<Map.Entry<String, String>> iter = userComments.entrySet().iterator();
             while (iter.hasNext()) {
                 Map.Entry<String, String> entry = iter.next();
                 String key = entry.getKey();
                 String val = entry.getValue();
                 JSONObject object = new JSONObject();
                 // JSONObject.put declares JSONException, which the surrounding try block also
                 // catches.
                 object.put("supplierPlatformId", key);
                 object.put("userComment", val);
                 array.put(object);
             }

             // The array is added as an object value under extend; how it is encoded in the body
             // is left to RequestParams.
             params.put("extend", array);

             ApiHttpClient.post(context, "/cart/cart-confirm-settle", params, handle);
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

    /**
     * 批量删除购物车
     *
     */
    public void apiBatchDeleteCart(@NonNull final Context context, @NonNull final String provinceId,
                                                    @NonNull final String cityId, @NonNull final String districtId,
                                   final boolean isDelete, JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // Region ids are sent only when provinceId is non-empty, and then all three go
            // together even if cityId or districtId is empty.
            if (!TextUtils.isEmpty(provinceId)) {
                params.put("provinceId", provinceId);
                params.put("cityId", cityId);
                params.put("districtId", districtId);
            }

            // isDelete is sent as 1 for true and -1 for false, never 0.
            if (isDelete) {
                params.put("isDelete", 1);
            } else {
                 params.put("isDelete", -1);
            }

            ApiHttpClient.post(context, "/cart/batch-delete-cart", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
