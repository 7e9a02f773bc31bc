/*
 * Shows one page of the user's orders, filtered by the order status passed in the arguments, and
 * turns the action buttons on each order into server calls, confirmation dialogs or new screens.
 * It gives the pull-refresh base class three things: a request for a given page, a parser for the
 * order list, and a last-page test on the same response text. An action button carries a URL. The
 * click listener reads the URL's orderId query parameter and picks a branch by URL prefix, and
 * each server call is given one of the shared handler fields, most of which reload the list on
 * success. A local broadcast receiver is registered only between onResume and onPause, and it
 * scrolls the list back to the top on a toolbar long click while this page is visible.
 */
package com.telralor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.activity.CustomerServiceDetailActivity;
import com.telralor.android.activity.ExpressJDDetailActivity;
import com.telralor.android.activity.ExpressKD100DetailActivity;
import com.telralor.android.activity.ExpressSelfDetailActivity;
import com.telralor.android.activity.MyShoppingCartActivity;
import com.telralor.android.activity.OrderDetailActivity;
import com.telralor.android.adapter.MyOrderAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BasePullRefreshRecyclerViewFragment;
import com.telralor.android.biz.OrderManager;
import com.telralor.android.interfaces.OnDialogClosed;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.JDOrderShoppingLog;
import com.telralor.android.model.JDShippingLog;
import com.telralor.android.model.Order;
import com.telralor.android.model.OrderList;
import com.telralor.android.model.OrderStatus;
import com.telralor.android.model.OrderStatusBtn;
import com.telralor.android.model.ShippingType;
import com.telralor.android.model.ShoppingCartListPrice;
import com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PayUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.telralor.android.view.OrderApplyServiceView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.parceler.Parcels;

/**
 * The list element type is Order, and the status filter read from the arguments goes into every
 * page request.
 */
public class MyOrdersFragment extends BasePullRefreshRecyclerViewFragment<Order> {

    /**
     * Argument key for a Parcels-wrapped OrderStatus, which getBundleData unwraps.
     */
    public static final String BUNDLE_KEY_ORDER_STATUS = "orderStatus";

    /**
     * Filter sent with each list request; it stays null until getBundleData runs.
     */
    private OrderStatus mOrderStatus;

    // 订单操作按钮
    private final OnSomethingClickListener<OrderStatusBtn> mOnActionClickListener = new OnSomethingClickListener<OrderStatusBtn>() {
        @Override
        public void onClick(OrderStatusBtn statusBtn, int position) {
            // The network check comes before the null check, so a click while offline shows the
            // toast even for a null button.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                showToast(R.string.no_network);
                return;
            }
            if (statusBtn == null || TextUtils.isEmpty(statusBtn.getBtnUrl())) return;
            Uri uri = Uri.parse(statusBtn.getBtnUrl());
            // Every branch needs this parameter, including the customer-service-detail branch that
            // never uses it, because an empty orderId returns before any prefix is tested.
            final String orderId = uri.getQueryParameter("orderId");
            if (TextUtils.isEmpty(orderId)) return;

            if (statusBtn.getBtnUrl().startsWith("telralor://order/express")) {
                // The shipping-log reply is routed to a tracking screen by
                // mGetOrderShoppingLogHttpHandler.
                OrderManager.getInstance().apiGetOrderShoppingLog(getContext(), String.valueOf(orderId), mGetOrderShoppingLogHttpHandler);// 物流详情
            } else if (statusBtn.getBtnUrl().startsWith("telralor://order/confirm_receipt")) {
                // 确认收货
                showConfirmDeliveredDialog(String.valueOf(orderId));

            } else if (statusBtn.getBtnUrl().startsWith("telralor://order/cancel")) {
                // 取消订单
                showCancelOrderDialog(String.valueOf(orderId));
            } else if (statusBtn.getBtnUrl().startsWith("telralor://order/delete")) {
                // 删除订单
                showDeleteOrderDialog(String.valueOf(orderId));
            } else if (statusBtn.getBtnUrl().startsWith("telralor://order/pay")) {
                // 支付
                OrderManager.getInstance().apiSingleOrderConfirm(getContext(), orderId, mShoppingCartConfirmSettleHttpHandler);
            } else if (statusBtn.getBtnUrl().startsWith("telralor://order/rebuy")) {
                // 再买一单
                OrderManager.getInstance().apiOrderConfirmReceipt(getContext(), orderId, mGetOrderConfirmReceiptHttpHandler);
            } else if (statusBtn.getBtnUrl().startsWith("telralor://order/apply_service")) {
                // 申请售后
                OrderApplyServiceView applyServiceView = new OrderApplyServiceView(getContext());
                // Only OK sends the request, passing the string the view returns together with the
                // order id; cancel does nothing.
                applyServiceView.setOnDialogClosed(new OnDialogClosed<String>() {
                    @Override
                    public void onOk(String obj) {
                        OrderManager.getInstance().apiOrderCustomerService(getContext(), String.valueOf(orderId), obj, mCustomerServiceHttpHandler);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Nothing is sent until the user confirms in this view.
                applyServiceView.show();
            } else if (statusBtn.getBtnUrl().startsWith("telralor://page_customer_service_detail")) {
                // 跳转到fxd的售后详情
                try {
                    // The button URL is opened as a browsable view intent, so whichever activity
                    // handles that scheme receives it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(statusBtn.getBtnUrl()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // This is launched through the host activity, so the result code goes to that
                    // activity rather than to this fragment's onActivityResult.
                    getActivity().startActivityForResult(intent, CustomerServiceDetailActivity.REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while launching, such as no activity handling the URL, shows
                    // the unknown-URL dialog instead of crashing.
                    DialogUtil.showUnknownUrl(getContext());
                }
            }
        }
    };

    // 商品
    private final OnSomethingClickListener<Order> mOnGoodsClickListener = new OnSomethingClickListener<Order>() {
        @Override
        public void onClick(Order order, int position) {
            // Tapping the goods area takes the same path as tapping the row, which opens the order
            // detail.
            onListItemClick(position, order);
        }
    };

    // 工具栏
    private final BroadcastReceiver mToolbarLongClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only toolbar long-click broadcasts are acted on.
            if (LocalBroadcasts.ACTION_TOOLBAR_LONG_CLICK.getAction().equals(intent.getAction())) {
                // Pages that are not currently shown ignore the broadcast, so only the visible
                // list scrolls.
                if (getUserVisibleHint()) {
                    getListView().getRecyclerView().smoothScrollToPosition(0);
                }
            }
        }
    };

    // Handle

    private final JsonHttpResponseHandler mShoppingCartConfirmSettleHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            // The pay screen opens only when the data decodes and carries prices; a success with
            // either missing does nothing at all.
            if (response.isSuccess()) {
                ShoppingCartOrderConfirmSettleResponse data = JsonUtil.getObject(response.getData(), ShoppingCartOrderConfirmSettleResponse.class);
                if (null != data) {
                    ShoppingCartListPrice prices = data.getPrices();
                    if (null != prices) {
                        PayUtil.gotoPayActivity(MyOrdersFragment.this.getActivity(), prices, data, false);
                    }
                }
            } else {
                // A non-success reply shows the server's message in a prompt dialog, as in every
                // handler here.
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // A transport-level failure only shows its message as a toast, as in every handler
            // here.
            showToast(errorMsg);
        }
    };

    /**
     * Handles the after-sales request sent from the apply-service dialog; on success it toasts and
     * reloads the list from the server.
     */
    private final JsonHttpResponseHandler mCustomerServiceHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("申请服务成功");
                onRefresh();
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Handles the reply for the rebuy button. On success it reloads the list and then opens the
     * shopping cart.
     */
    private final JsonHttpResponseHandler mGetOrderConfirmReceiptHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                onRefresh(); // 刷新当前列表
                MyShoppingCartActivity.startActivity(getContext());
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Handles the reply for the delete request sent from showDeleteOrderDialog.
     */
    private final JsonHttpResponseHandler mGetOrderDeletedHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("删除订单成功");
                onRefresh(); // 刷新当前列表
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Handles the reply for the cancel request sent from showCancelOrderDialog.
     */
    private final JsonHttpResponseHandler mGetOrderCanceledHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("取消订单成功");
                onRefresh(); // 刷新当前列表
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Handles the reply for the receipt confirmation sent from showConfirmDeliveredDialog.
     */
    private final JsonHttpResponseHandler mGetOrderDeliveredHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("确认收货成功");
                onRefresh(); // 刷新当前列表
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Chooses a tracking screen from the shipping type of only the first log entry, and passes the
     * whole log object to that screen. For example, a first entry whose type equals
     * ShippingType.KD100.getType() opens ExpressKD100DetailActivity. A null log, an empty list, an
     * empty type or any other type opens nothing.
     */
    private final JsonHttpResponseHandler mGetOrderShoppingLogHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                JDOrderShoppingLog orderShoppingLog = JsonUtil.getObject(response.getData(),
                        JDOrderShoppingLog.class);

                if (orderShoppingLog != null) {
                    List<JDShippingLog> shippingLogs = orderShoppingLog.getOrderShippingLogs();
                    if (shippingLogs != null && shippingLogs.size() > 0) {
                        JDShippingLog shippingLog = shippingLogs.get(0);
                        if (shippingLog != null && !TextUtils.isEmpty(shippingLog.getShippingType())) {
                            if (shippingLog.getShippingType().equals(ShippingType.JD.getType())) {
                                ExpressJDDetailActivity.startActivity(getContext(), orderShoppingLog);
                            } else if (shippingLog.getShippingType().equals(
                                    ShippingType.SELF.getType())) {
                                ExpressSelfDetailActivity.startActivity(getContext(),
                                        orderShoppingLog);
                            } else if (shippingLog.getShippingType().equals(ShippingType.KD100.getType())) {
                                ExpressKD100DetailActivity.startActivity(getContext(), orderShoppingLog);
                            }
                        }
                    }
                }
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    // Handle - Method

    private void showConfirmDeliveredDialog(final String orderId) {
        // The delivered request is sent only from the positive button, and the negative button
        // just closes the dialog.
        new IOSAlertDialog(getContext()).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("请确定您已收到该订单内所有商品再确认收货，以免影响您的权益。")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderManager.getInstance().apiOrderDelivered(getContext(), String.valueOf(orderId), mGetOrderDeliveredHttpHandler);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    /**
     * Same confirm-then-request pattern, sending the cancel request only on OK.
     */
    private void showCancelOrderDialog(final String orderId) {
        new IOSAlertDialog(getContext()).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("点击确定后将为您取消此订单。")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderManager.getInstance().apiOrderCanceled(getContext(), String.valueOf(orderId), mGetOrderCanceledHttpHandler);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    /**
     * Same confirm-then-request pattern, sending the delete request only on OK.
     */
    private void showDeleteOrderDialog(final String orderId) {
        new IOSAlertDialog(getContext()).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("删除后该订单不能恢复，请确认后再进行操作。")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderManager.getInstance().apiOrderDeleted(getContext(), String.valueOf(orderId), mGetOrderDeletedHttpHandler);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }


    @Override
    protected RecyclerArrayAdapter<Order> initListViewAdapter() {
        // Both listeners are handed to the adapter, so button clicks and goods clicks are sent
        // back to this fragment.
        return new MyOrderAdapter(getContext(), mOnActionClickListener, mOnGoodsClickListener);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // This requires the fragment to have been created with arguments holding
        // BUNDLE_KEY_ORDER_STATUS. The bundle parameter is not read; getArguments() is read
        // instead.
        mOrderStatus = (OrderStatus) Parcels.unwrap((getArguments().getParcelable(BUNDLE_KEY_ORDER_STATUS)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps each registration paired, so
        // broadcasts arrive only while the fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                mToolbarLongClickReceiver, new IntentFilter(
                        LocalBroadcasts.ACTION_TOOLBAR_LONG_CLICK.getAction()));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mToolbarLongClickReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list reloads every time this page becomes visible. The adapter check skips calls
        // that arrive before the adapter exists.
        if (isVisibleToUser && getAdapter() != null) {
            onRefresh();
        }
    }

    @Override
    protected boolean isLastPage(String responseString) {
        // The response text is parsed again here, separately from getListFromResponse.
        OrderList response = JsonUtil.getObject(responseString, OrderList.class);
        // The last page is reached when the current page equals the total page count: page 3 of 3
        // gives true, and page 2 of 3 gives false.
        return response.getCurrentPage() == response.getTotalPage();
    }

    private void gotoOrderDetail(final Order order) {
        if (null != order) {
            // Only the order id is put in the intent.
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra(OrderDetailActivity.BUNDLE_KEY_ORDER_ID, order.getId());
            // Started from the fragment itself, so the result comes back to onActivityResult
            // below.
            startActivityForResult(intent, OrderDetailActivity.REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child returning RESULT_OK triggers a reload. The
        // adapter is cleared first so the old rows are not kept while the list refreshes.
        if (resultCode == Activity.RESULT_OK) {
            getAdapter().clear();
            onRefresh();
        }
    }

    @Override
    protected void requestData(int page, JsonHttpResponseHandler defaultHandler) {
        // Sends the status filter and the page number requested by the caller, together with the
        // caller's handler.
        OrderManager.getInstance().apiGetOrderList(getContext(), mOrderStatus, page, true, defaultHandler);
    }

    @Override
    protected List<Order> getListFromResponse(String responseString) {
        // Parses the same response text that isLastPage reads, and returns only its order list.
        OrderList response = JsonUtil.getObject(responseString, OrderList.class);
        return response.getList();
    }

    @Override
    protected void onListItemClick(int position, Order order) {
        // A null order is ignored.
        if (null != order) {
            gotoOrderDetail(order);
        }
    }

    @Override
    protected String getEmptyPrompt() {
        // Text shown when the list has no orders.
        return "您没有相关订单";
    }
}
