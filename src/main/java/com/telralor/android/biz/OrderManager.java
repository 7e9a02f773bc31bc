/*
 * Sends order operations to the server: validating the pay password and paying, listing and
 * reading orders, confirming, receiving, cancelling and deleting them, reading shipping logs, and
 * adding or reading customer-service tickets. Each method starts from the base parameters of
 * ApiHttpClient.getRequestParams(context), adds its own keys, and posts to a fixed /order/ path
 * with the caller's handler, which receives the response. The payment and pay-password calls send
 * the same confirmTime, authCode and orderFlow keys. The only state is the shared instance created
 * on first use.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.OrderStatus;
import com.telralor.android.model.PaymentType;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 订单管理器
 */
public class OrderManager {

    /**
     * Assigned only by getInstance, on its first call.
     */
    private static OrderManager instance = null;

    private OrderManager() {
    }

    /**
     * Creates the single OrderManager on the first call and returns the same object on every later
     * call.
     */
    public static OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /**
     * 处理交易密码
     * @param context
     * @param confirmTime 时间戳 消息确认时间戳
     * @param authCode:String 授权码
     * @param orderFlow:String 订单流水号
     * @param payPassword 交易密码
     * @param handle
     */
    public void apiValidatePayPassword(@NonNull final Context context, final long confirmTime,
                                       final String authCode, final String orderFlow,
                                       final String payPassword, final JsonHttpResponseHandler handle) {
        // A failure while building or posting is caught and printed, and the method returns
        // normally either way.
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // confirmTime is sent as a long exactly as passed; nothing here converts its unit.
            params.put("confirmTime", confirmTime);
            params.put("authCode", authCode);
            params.put("orderFlow", orderFlow);
            params.put("confirmTime", confirmTime);
            // The pay password is added as passed in; this method does no formatting or checking
            // of it.
            params.put("payPassword", payPassword);
            ApiHttpClient.post(context, "/order/validate-pay-password", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单详情
     * @param context
     * @param id
     * @param handle
     */
    public void apiGetOrderDetail(@NonNull final Context context, final int id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // Unlike the other single-order calls, the id here is an int, so it is sent in decimal
            // form.
            params.put("id", id);
            ApiHttpClient.post(context, "/order/get-order-detail", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单订单确认
     * @param context
     * @param id
     * @param handle
     */
    public void apiSingleOrderConfirm(@NonNull final Context context, final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // Sends only the order id, as a string, with no other order fields.
            params.put("id", id);
            ApiHttpClient.post(context, "/order/single-order-confirm", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取筛选后的订单列表
     * @param context
     * @param status 订单状态（-1:售后)
     * @param isNeedCompanyPlatformId 是否需要过虑公司ID
     * @param handle
     */
    public void apiGetOrderList(@NonNull final Context context, final OrderStatus status,
                                final int page,
                                final boolean isNeedCompanyPlatformId, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // A type of -1 stands for after-sales: that case sends isCs=1 together with status=-1,
            // while any other status sends only its numeric type. For example, a status whose
            // getType() is 2 sends status=2 and no isCs. A null status throws here, is caught
            // below, and nothing is posted.
            if (status.getType() == -1) {
                params.put("isCs", "1");
                params.put("status", "-1");
            } else {
                params.put("status", status.getType());
            }
            // When the caller does not want company filtering, the companyPlatformId key is
            // dropped from the base parameters; if getRequestParams did not add it, remove has
            // nothing to do.
            if (!isNeedCompanyPlatformId) {
                params.remove("companyPlatformId");
            }
            // page is added last and sent unchanged; it is not checked or clamped.
            params.put("page", page);
            ApiHttpClient.post(context, "/order/get-order-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单物流流程
     * @param context
     * @param id:String 订单id
     * @param handle
     */
    public void apiGetOrderShoppingLog(@NonNull final Context context, final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("id", id);
            ApiHttpClient.post(context, "/order/get-order-shipping-log", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 订单收货
     * @param context
     * @param id 订单ID
     * @param handle
     */
    public void apiOrderDelivered(@NonNull final Context context, final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // delivered-order, cancel-order, delete-order and confirm-receipt all send just the
            // order id; only the path chooses the action, so pointing one of these methods at
            // another path would apply a different change to the order.
            params.put("id", id);
            ApiHttpClient.post(context, "/order/delivered-order", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消订单
     * @param context
     * @param id 订单ID
     * @param handle
     */
    public void apiOrderCanceled(@NonNull final Context context, final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("id", id);
            ApiHttpClient.post(context, "/order/cancel-order", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除订单
     * @param context
     * @param id 订单ID
     * @param handle
     */
    public void apiOrderDeleted(@NonNull final Context context, final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("id", id);
            ApiHttpClient.post(context, "/order/delete-order", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收货确认
     * @param context
     * @param id 订单ID
     * @param handle
     */
    public void apiOrderConfirmReceipt(@NonNull final Context context, final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("id", id);
            ApiHttpClient.post(context, "/order/confirm-receipt", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加客服工单
     * @param context
     * @param orderId:String 订单ID
     * @param problem:String 问题
     * @param handle
     */
    public void apiOrderCustomerService(@NonNull final Context context, final String orderId,
                                        final String problem, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // The order id goes under the key id, not orderId, matching the other order calls.
            params.put("id", orderId);
            params.put("problem", problem);
            ApiHttpClient.post(context, "/order/add-order-cs", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单的客服工单
     * @param context
     * @param orderId ID
     * @param handle
     */
    public void apiOrderCustomerServiceDetail(@NonNull final Context context, final String orderId, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // Reads the tickets for one order, again keyed by id.
            params.put("id", orderId);
            ApiHttpClient.post(context, "/order/get-order-cs-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     * @param context
     * @param confirmTime 时间戳 消息确认时间戳
     * @param authCode:String 授权码
     * @param orderFlow:String 订单流水号
     * @param paymentType 支付方式
     * @param handle
     */
    public void apiPayment(@NonNull final Context context, final long confirmTime,
                           final String authCode, final String orderFlow,
                           final PaymentType paymentType, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("confirmTime", confirmTime);
            params.put("authCode", authCode);
            params.put("orderFlow", orderFlow);
            params.put("confirmTime", confirmTime);
            // paymentType must be non-null: getType() is read before the post, so a null throws,
            // is caught below, and no payment request is sent.
            params.put("paymentType", paymentType.getType());
            ApiHttpClient.post(context, "/order/payment", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
