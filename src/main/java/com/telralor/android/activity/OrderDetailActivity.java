package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.OrderDetailProductAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.OrderManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnDialogClosed;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.CompanyBranch;
import com.telralor.android.model.JDOrderShoppingLog;
import com.telralor.android.model.JDShippingLog;
import com.telralor.android.model.OrderDetail;
import com.telralor.android.model.OrderDetailOrder;
import com.telralor.android.model.OrderStatus;
import com.telralor.android.model.OrderStatusBtn;
import com.telralor.android.model.ShippingType;
import com.telralor.android.model.ShoppingCartGoods;
import com.telralor.android.model.response.ShoppingCartOrderConfirmSettleResponse;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PayUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.AddressView;
import com.telralor.android.view.IOSAlertDialog;
import com.telralor.android.view.OrderApplyServiceView;
import com.telralor.android.view.countdownview.CountdownView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String BUNDLE_KEY_ORDER_ID = "orderId";
    /**
     * When true, taps on product rows are ignored (see initListView).
     */
    public static final String BUNDLE_KEY_FROM_ALL_ORDER = "fromAllOrder";
    /**
     * Passed to startActivityForResult so the caller can match the result. Every success path here
     * finishes with RESULT_OK.
     */
    public static final int REQUEST_CODE = 116;
    /**
     * Leaves the all-order flag unset, so mFromAllOrder stays false and product rows open the
     * goods detail screen.
     */
    public static void startActivityForResult(Activity context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, orderId);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as the two-argument starter, but also passes the flag that disables product-row
     * navigation.
     */
    public static void startActivityForResult(Activity context, int orderId, boolean fromAllOrder) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_ORDER_ID, orderId);
        intent.putExtra(BUNDLE_KEY_FROM_ALL_ORDER, fromAllOrder);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @BindView(R.id.orderCreateTime)
    AppCompatTextView mTvOrderCreateTime;
    @BindView(R.id.orderId)
    AppCompatTextView mTvOrderId;
    @BindView(R.id.status)
    AppCompatTextView mTvStatus;

    @BindView(R.id.gotoPay)
    AppCompatTextView mTvGotoPay;
    @BindView(R.id.cancel)
    AppCompatTextView mTvCancel;
    /**
     * Counts down the payment window of an unpaid order. It is started only in the waiting-pay
     * branch of initOrderDetail.
     */
    @BindView(R.id.countDownView)
    CountdownView mRemainTime;
    @BindView(R.id.addressView)
    AddressView mAddressView;
    @BindView(R.id.listView)
    RecyclerView mListView;
    @BindView(R.id.goodsTotalPrice)
    AppCompatTextView mTvGoodsTotalPrice;
    @BindView(R.id.totalFreight)
    AppCompatTextView mTvTotalFreight;
    @BindView(R.id.userComment)
    AppCompatTextView userComment;
    @BindView(R.id.userCommentContainer)
    ViewGroup userCommentContainer;
    @BindView(R.id.receiveCodeContainer)
    ViewGroup mVgReceiveCodeContainer;
    @BindView(R.id.receiveCode)
    AppCompatTextView mTvReceiveCode;
    @BindView(R.id.receiveCodeTimeout)
    AppCompatTextView mTvReceiveCodeTimeout;
    @BindView(R.id.companyBranchContainer)
    ViewGroup mVgCompanyBranchContainer;
    @BindView(R.id.companyBranchName)
    AppCompatTextView mTvCompanyBranchName;
    @BindView(R.id.companyBranchAddress)
    AppCompatTextView mTvCompanyBranchAddress;
    @BindView(R.id.companyBranchPhone)
    AppCompatTextView mTvCompanyBranchPhone;
    @BindView(R.id.companyBranchShopTotal)
    AppCompatTextView mTvCompanyBranchShopTotal;

    @BindView(R.id.totalText)
    AppCompatTextView totalText;
    @BindView(R.id.splitCommentContainer)
    ViewGroup mVgSplitCommentContainer;
    @BindView(R.id.splitComment)
    AppCompatTextView mTvSplitComment;
    @BindView(R.id.orderCsCountContainer)
    ViewGroup mVgOrderCsCountContainer;
    @BindView(R.id.orderCsCount)
    AppCompatTextView mTvOrderCsCount;

    @BindView(R.id.moreProductsContainer)
    ViewGroup mVgMoreProductsContainer;
    @BindView(R.id.moreProducts)
    AppCompatTextView mTvMoreProducts;
    @BindView(R.id.expressName)
    AppCompatTextView mTvExpressName;
    @BindView(R.id.companyName)
    AppCompatTextView mTvCompanyName;
    @BindView(R.id.companyMiniLogo)
    AppCompatImageView mIvCompanyMiniLogo;
    @BindView(R.id.line)
    View mLine;
    /**
     * Holds one inflated button per server-supplied status button, plus 10dp spacers. It is
     * emptied and rebuilt on every render.
     */
    @BindView(R.id.statusButtonContainer)
    ViewGroup mVgStatusButtonContainer;
    @BindView(R.id.addressViewContainer)
    ViewGroup mVgAddressViewContainer;
    /**
     * Bar holding the pay and cancel buttons. It is visible only while the order is waiting for
     * payment and the countdown has not ended.
     */
    @BindView(R.id.bottomContainer)
    ViewGroup mVgBottomContainer;

    /**
     * Set from extras or from the URI query. It stays 0 when neither supplies it. Used for the
     * refetch after a service request and for the URLs built in onClick.
     */
    private int mOrderId;
    private boolean mFromAllOrder = false;


    /**
     * Null until the first successful detail response. The onClick cases that read it check for
     * null first.
     */
    private OrderDetail mOrderDetail;
    /**
     * The rows first shown in the list: all goods when there are fewer than four, otherwise only
     * the first three. Replaced on every render.
     */
    private List<ShoppingCartGoods> mCollapsedGoodsList;
    private OrderDetailProductAdapter mOrderDetailProductAdapter;

    /**
     * On success, parses the data into mOrderDetail and renders it. A non-success reply shows a
     * dialog whose OK button closes the screen with RESULT_OK, so the caller reloads instead of
     * showing a broken order.
     */
    private final JsonHttpResponseHandler mGetOrderDetailHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                mOrderDetail = JsonUtil.getObject(response.getData(), OrderDetail.class);
                initOrderDetail(mOrderDetail);
            } else {
                showOrderTimeoutDialog(OrderDetailActivity.this, response.getMessage());
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * After a successful service request, the order detail is fetched again so the screen shows
     * the updated state, such as the service count.
     */
    private final JsonHttpResponseHandler mCustomerServiceHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("申请服务成功");
                OrderManager.getInstance().apiGetOrderDetail(OrderDetailActivity.this, mOrderId, mGetOrderDetailHttpHandler);
            } else {
                DialogUtil.showPromptDialog(OrderDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Receives the reply to the request sent for "rebuy" URLs. On success it closes the screen
     * with RESULT_OK without a toast.
     */
    private final JsonHttpResponseHandler mGetOrderConfirmReceiptHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(OrderDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * On success, shows a toast and finishes with RESULT_OK so the caller can drop the deleted
     * order.
     */
    private final JsonHttpResponseHandler mGetOrderDeletedHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("删除订单成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(OrderDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * On success, shows a toast and finishes with RESULT_OK so the caller can refresh the order's
     * status.
     */
    private final JsonHttpResponseHandler mGetOrderDeliveredHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("确认收货成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(OrderDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };


    /**
     * On success, shows a toast and finishes with RESULT_OK so the caller can refresh the
     * cancelled order.
     */
    private final JsonHttpResponseHandler mGetOrderCanceledHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                showToast("取消订单成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(OrderDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Chooses the logistics screen from the shipping type of the first log entry only. A null
     * result, an empty log list, an empty type or an unmatched type opens nothing, with no
     * message.
     */
    private final JsonHttpResponseHandler mGetOrderShoppingLogHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                JDOrderShoppingLog orderShoppingLog = JsonUtil.getObject(response.getData(), JDOrderShoppingLog.class);
                if (orderShoppingLog != null) {
                    List<JDShippingLog> orderShippingLogs = orderShoppingLog.getOrderShippingLogs();
                    if (orderShippingLogs != null && orderShippingLogs.size() > 0) {
                        JDShippingLog jdShippingLog = orderShippingLogs.get(0);
                        if (jdShippingLog !=null && !TextUtils.isEmpty(jdShippingLog.getShippingType())) {
                            if (jdShippingLog.getShippingType().equals(ShippingType.JD.getType())) { //JD配送
                                ExpressJDDetailActivity.startActivity(OrderDetailActivity.this, orderShoppingLog);
                            } else if (jdShippingLog.getShippingType().equals(ShippingType.SELF.getType())) { //自有物流
                                ExpressSelfDetailActivity.startActivity(OrderDetailActivity.this, orderShoppingLog);
                            } else if (jdShippingLog.getShippingType().equals(ShippingType.KD100.getType())) { //快递100
                                ExpressKD100DetailActivity.startActivity(OrderDetailActivity.this, orderShoppingLog);
                            }
                        }
                    }
                }
            } else {
                DialogUtil.showPromptDialog(OrderDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * The single-order confirm reply carries the prices needed for payment. Both the prices and
     * the whole response are handed to PayUtil. A later OK from InputPayPasswordActivity is
     * handled in onActivityResult.
     */
    private final JsonHttpResponseHandler mShoppingCartConfirmSettleHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                ShoppingCartOrderConfirmSettleResponse settleResponse = JsonUtil.getObject(response.getData(), ShoppingCartOrderConfirmSettleResponse.class);
                PayUtil.gotoPayActivity(OrderDetailActivity.this, settleResponse.getPrices(), settleResponse, true);
            } else {
                DialogUtil.showPromptDialog(OrderDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };


    /**
     * Reads launch extras. A missing order id leaves mOrderId at getInt's default of 0, and the
     * flag defaults to false.
     */
    @Override
    protected void getBundleData(Bundle data) {
        if (data != null) {
            mOrderId = data.getInt(BUNDLE_KEY_ORDER_ID);
            mFromAllOrder = data.getBoolean(BUNDLE_KEY_FROM_ALL_ORDER, false);
        }
    }

    /**
     * When the intent carries a URI, its query values are assigned to the same fields. For
     * example, "?orderId=42&fromAllOrder=true" gives order 42 with product navigation off. The
     * orderId value must parse as a decimal integer.
     */
    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mOrderId = Integer.parseInt(uri.getQueryParameter(BUNDLE_KEY_ORDER_ID));
                mFromAllOrder = uri.getBooleanQueryParameter(BUNDLE_KEY_FROM_ALL_ORDER, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Only builds the empty list and adapter. Data arrives later through the detail handler.
     */
    @Override
    protected void initView() {
        mCollapsedGoodsList = new ArrayList<>();
        initListView();
    }

    /**
     * Without a network, only a toast is shown and no request is made, so the screen stays
     * unfilled.
     */
    @Override
    protected void initData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
        } else {
            OrderManager.getInstance().apiGetOrderDetail(this, mOrderId, mGetOrderDetailHttpHandler);
            mListView.setFocusable(false);
        }
    }

    /**
     * Renders the whole order. It runs on every successful detail response, including the refetch
     * after a service request. Each section therefore sets both its visible and its hidden state,
     * and old status buttons are removed. A null detail leaves the screen unchanged.
     */
    private void initOrderDetail(OrderDetail orderDetail) {
        if (orderDetail != null) {
            // The platform notice is shown only when the order names a platform and UserManager
            // reports that the user has not switched to one.
            if (!TextUtils.isEmpty(orderDetail.getCompanyPlatformName())
                    && !UserManager.getInstance().hasSwitchToPlatform(OrderDetailActivity.this)) {
                showToast(String.format(Locale.CHINA, "您已进入%s", orderDetail.getCompanyPlatformName()));
            }

            // Disables the pay button when time runs out. The waiting-pay branch below sets
            // another end listener after starting the countdown.
            mRemainTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    mTvGotoPay.setEnabled(false);
                }
            });
            if (!TextUtils.isEmpty(orderDetail.getUserComment())) {
                userCommentContainer.setVisibility(View.VISIBLE);
                userComment.setText(orderDetail.getUserComment());
            } else {
                userCommentContainer.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(orderDetail.getReceiveCode())) {
                mVgReceiveCodeContainer.setVisibility(View.GONE);
            } else {
                mVgReceiveCodeContainer.setVisibility(View.VISIBLE);
                mTvReceiveCode.setText(orderDetail.getReceiveCode());
                // The timeout text is shown as sent by the server, with no formatting.
                mTvReceiveCodeTimeout.setText(orderDetail.getReceiveCodeTimeout());
            }

            CompanyBranch companyBranch = orderDetail.getCompanyBranch();
            if (companyBranch != null) {
                mVgCompanyBranchContainer.setVisibility(View.VISIBLE);
                mTvCompanyBranchName.setText(companyBranch.getName());
                mTvCompanyBranchAddress.setText(companyBranch.getAddress());
                mTvCompanyBranchPhone.setText(companyBranch.getPhone());
                // The "other stores" label appears only for a positive count. Tapping it opens the
                // branch list for the branch's goods id.
                if (companyBranch.getShopTotal() > 0) {
                    mTvCompanyBranchShopTotal.setText(String.format(Locale.CHINA, "其他门店 (%d)", companyBranch.getShopTotal()));
                    mTvCompanyBranchShopTotal.setVisibility(View.VISIBLE);
                } else {
                    mTvCompanyBranchShopTotal.setVisibility(View.GONE);
                }
            } else {
                mVgCompanyBranchContainer.setVisibility(View.GONE);
            }

            mTvOrderId.setText(orderDetail.getOrderId());
            // Formats the create time in year-month-day hour:minute style.
            mTvOrderCreateTime.setText(DateFormatUtil.format(orderDetail.getOrderCreateTime(), DateStyle.YYYY_MM_DD_HH_MM.getStyle()));
            mTvStatus.setText(orderDetail.getStatus());

            //收货地址
            if (!TextUtils.isEmpty(orderDetail.getShippingAddress())) {
                // The address view is not clickable here, so its arrow is hidden.
                mAddressView.setAddress(orderDetail.getConsignee(), orderDetail.getPhone(),
                        orderDetail.getShippingAddress());
                mAddressView.showArrowHead(false);
                mVgAddressViewContainer.setVisibility(View.VISIBLE);
            } else {
                mVgAddressViewContainer.setVisibility(View.GONE);
            }

            // The credit unit name is appended to both the goods total and the freight, e.g.
            // "12.00" becomes "12.00" followed by the unit name.
            String creditName = UserManager.getInstance().getCreditName(this);

            //商品总价
            mTvGoodsTotalPrice.setText(String.format(Locale.CHINA, "%s%s", orderDetail.getGoodsTotalPrice(), creditName));

            //总运费
            String totalFreight = orderDetail.getTotalFreight();
            if (TextUtils.isEmpty(totalFreight)) {
                // An empty freight is displayed as 0.00 rather than as a bare unit name.
                totalFreight = "0.00";
            }
            mTvTotalFreight.setText(String.format(Locale.CHINA, "%s%s", totalFreight, creditName));

            //合计
            StringBuffer totalString = new StringBuffer();
            // Each of the credit, cash and bank totals is included only when it is non-null and
            // parses above zero, each prefixed with "+" and followed by its label. For example,
            // credit "100", cash "0" and bank "5.5" give "+100" + credit text + "+5.5" + bank
            // text.
            if (orderDetail.getGoodsTotalCredit() != null && Float.parseFloat(orderDetail.getGoodsTotalCredit()) > 0) {
                totalString.append("+");
                totalString.append(orderDetail.getGoodsTotalCredit());
                totalString.append(orderDetail.getCreditText());
            }
            if (orderDetail.getGoodsTotalCash() != null && Float.parseFloat(orderDetail.getGoodsTotalCash()) > 0) {
                totalString.append("+");
                totalString.append(orderDetail.getGoodsTotalCash());
                totalString.append(orderDetail.getCashText());
            }
            if (orderDetail.getGoodsTotalBank() != null && Float.parseFloat(orderDetail.getGoodsTotalBank()) > 0) {
                totalString.append("+");
                totalString.append(orderDetail.getGoodsTotalBank());
                totalString.append(orderDetail.getBankText());
            }
            if (!TextUtils.isEmpty(totalString)) {
                // Drops the leading "+", so the example becomes "100…+5.5…". When all parts are
                // zero the total text is empty.
                totalString = totalString.deleteCharAt(0);
            }
            totalText.setText(totalString);

            // 订单拆分说明
            String splitComment = orderDetail.getSplitComment();
            if (TextUtils.isEmpty(splitComment)) {
                mVgSplitCommentContainer.setVisibility(View.GONE);
            } else {
                mTvSplitComment.setText(splitComment);
                mVgSplitCommentContainer.setVisibility(View.VISIBLE);
            }

            //orderCsCount
            if (orderDetail.getOrderCsCount() > 0) {
                // The container is shown only for a positive count. Tapping it opens the
                // customer-service detail deep link.
                mTvOrderCsCount.setText(String.format(Locale.CHINA, "%d次", orderDetail.getOrderCsCount()));
                mVgOrderCsCountContainer.setVisibility(View.VISIBLE);
            } else {
                mVgOrderCsCountContainer.setVisibility(View.GONE);
            }

            // The supplier name and logo come from the nested order. The logo is loaded only when
            // its URL is non-empty, otherwise the current image stays.
            OrderDetailOrder orderDetailOrder = orderDetail.getOrder();

            mTvExpressName.setText(String.format(Locale.CHINA, "配送：%s", orderDetailOrder.getSupplierCompanyPlatformName()));
            mTvCompanyName.setText(orderDetailOrder.getSupplierCompanyPlatformName());
            if (!StringUtil.isEmpty(orderDetailOrder.getSupplierCompanyPlatformMiniLogo())) {
                ImageLoaderUtil.displayImage(this, mIvCompanyMiniLogo, orderDetailOrder.getSupplierCompanyPlatformMiniLogo(), R.mipmap.ic_default_750_750);
            }

            // Lists of up to three goods are shown in full. Longer lists show the first three plus
            // a "more" row counting the rest. For example, 7 goods show three rows and "还有4件", and
            // the toggle in onClick expands the list.
            if (orderDetailOrder.getGoodsList().size() < 4) {
                mCollapsedGoodsList = orderDetailOrder.getGoodsList();
                mVgMoreProductsContainer.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            } else {
                mTvMoreProducts.setText(String.format(Locale.CHINA, "还有%d件", orderDetailOrder.getGoodsList().size() - 3));
                mVgMoreProductsContainer.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mCollapsedGoodsList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    mCollapsedGoodsList.add(i, orderDetailOrder.getGoodsList().get(i));
                }
            }

            // Clearing first keeps a re-render from duplicating rows.
            mOrderDetailProductAdapter.clear();
            mOrderDetailProductAdapter.addItems(mCollapsedGoodsList);


            // Buttons from the previous render are removed before new ones are added.
            if (mVgStatusButtonContainer.getChildCount() > 0) {
                mVgStatusButtonContainer.removeAllViews();
            }

            boolean showStatusButton = true;

            // For an unpaid order, the server's remaining seconds are converted to milliseconds
            // for the countdown, e.g. 1800 becomes 1,800,000 ms. The pay/cancel bar replaces the
            // status buttons, and the bar hides itself when the countdown ends.
            if (orderDetail.getStatusCode() == OrderStatus.WAITING_PAY.getType()) {
                mRemainTime.start(orderDetail.getRemainTime() * 1000L);
                mRemainTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        mVgBottomContainer.setVisibility(View.GONE);
                    }
                });
                mVgBottomContainer.setVisibility(View.VISIBLE);
                showStatusButton = false;
            } else {
                mVgBottomContainer.setVisibility(View.GONE);
            }

            if (showStatusButton) {
                List<OrderStatusBtn> statusBtnList = orderDetail.getStatusBtn();
                if (statusBtnList != null && statusBtnList.size() > 0) {
                    mVgStatusButtonContainer.setVisibility(View.VISIBLE);

                    // Adds a 10dp spacer after every entry except the last index. Three buttons
                    // give button, space, button, space, button.
                    for (int i = 0; i < statusBtnList.size(); i++) {
                        final OrderStatusBtn btn = statusBtnList.get(i);

                        if (btn != null) {
                            // Only the title view is added to the container. Its click listener
                            // carries the button's URL to dealOrderStatusButton.
                            View btnView = getLayoutInflater().inflate(R.layout.view_order_status_button, mVgStatusButtonContainer, false);
                            AppCompatTextView textView = (AppCompatTextView) btnView.findViewById(R.id.title);
                            textView.setText(btn.getText());
                            mVgStatusButtonContainer.addView(textView);

                            if (i != statusBtnList.size() - 1) {
                                View space = new View(this);
                                LinearLayout.LayoutParams lp;
                                lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(this, 10), 1);
                                space.setLayoutParams(lp);
                                mVgStatusButtonContainer.addView(space);
                            }

                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dealOrderStatusButton(btn.getBtnUrl());
                                }
                            });
                        }
                    }
                } else {
                    mVgStatusButtonContainer.setVisibility(View.GONE);
                }
            } else {
                mVgStatusButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used when the detail request returns a non-success reply. The dialog cannot be dismissed
     * without OK, and OK closes the screen with RESULT_OK.
     */
    public void showOrderTimeoutDialog(@NonNull Context context, @NonNull String message) {
        new IOSAlertDialog(context).builder()
                .setTitle(R.string.system_prompt)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    @Override
    @OnClick({R.id.companyBranchShopTotal, R.id.companyBranchPhoneContainer, R.id.cancel, R.id.gotoPay, R.id.orderCsCountContainer, R.id.splitCommentContainer, R.id.moreProductsContainer, R.id.expressDetail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.companyBranchPhoneContainer:
                if (mOrderDetail != null) {
                    final CompanyBranch companyBranch = mOrderDetail.getCompanyBranch();
                    if (companyBranch != null && !TextUtils.isEmpty(companyBranch.getPhone())) {
                        showCallDialog(companyBranch.getPhone());
                    }
                }
                break;
            case R.id.companyBranchShopTotal:
                if (mOrderDetail != null) {
                    final CompanyBranch companyBranch = mOrderDetail.getCompanyBranch();
                    if (companyBranch != null && !TextUtils.isEmpty(companyBranch.getGoodsId())) {
                        CompanyBranchListActivity.startActivity(this, companyBranch.getGoodsId());
                    }
                }
                break;
            case R.id.orderCsCountContainer:
                try {
                    // Opens customer-service detail through a deep link carrying this order id.
                    // Any exception while building or starting it, such as no activity matching
                    // the link, shows the unknown-URL dialog instead.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_customer_service_detail?" + BUNDLE_KEY_ORDER_ID + "=" + String.valueOf(mOrderId)));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivityForResult(i, CustomerServiceDetailActivity.REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showUnknownUrl(this);
                }
                break;
            case R.id.splitCommentContainer:
                // The split-order note leads to the same logistics lookup as the express detail
                // row.
                OrderManager.getInstance().apiGetOrderShoppingLog(this, String.valueOf(mOrderId), mGetOrderShoppingLogHttpHandler);
                break;
            case R.id.moreProductsContainer: {
                Drawable drawable;
                String text;
                // More than three adapter rows means the list is expanded, so rows are removed
                // from the end down to index 3. For example, 7 goods remove indexes 6, 5, 4 and 3
                // and restore "还有4件" with a down arrow. Otherwise goods from index 3 onward are
                // appended and the label becomes "收起" with an up arrow.
                if (mOrderDetailProductAdapter.getDataSize() > 3) {
                    for (int i = mOrderDetail.getOrder().getGoodsList().size() - 1; i > 2; i--) {
                        mOrderDetailProductAdapter.removeItemAtPosition(i);
                    }
                    drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_down);
                    text = String.format(Locale.CHINA, "还有%d件", mOrderDetail.getOrder().getGoodsList().size() - 3);
                } else {
                    for (int i = 3; i < mOrderDetail.getOrder().getGoodsList().size(); i++) {
                        mOrderDetailProductAdapter.addItem(mOrderDetail.getOrder().getGoodsList().get(i));
                    }
                    drawable = ContextCompat.getDrawable(this, R.mipmap.ic_arrow_up);
                    text = "收起";
                }
                if (drawable != null) {
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its intrinsic size first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                mTvMoreProducts.setText(text);
                mTvMoreProducts.setCompoundDrawables(null, null, drawable, null);
            }
            break;

            case R.id.expressDetail:
                if (mOrderDetail != null) {
                    // Logistics are requested only for orders waiting for receipt, done or already
                    // received. Any other status gets the "no delivery info" dialog instead.
                    if (mOrderDetail.getStatusCode() == OrderStatus.WAITING_RECEIPT.getType() || mOrderDetail.getStatusCode() == OrderStatus.DONE.getType()
                            || mOrderDetail.getStatusCode() == OrderStatus.HAS_RECEIPT.getType()) {
                        OrderManager.getInstance().apiGetOrderShoppingLog(this, String.valueOf(mOrderId), mGetOrderShoppingLogHttpHandler);
                    } else {
                        //查询不到物流信息
                        showNoExpressInfoDialog();
                    }
                }
                break;
            case R.id.cancel:
                dealOrderStatusButton("telralor://order/cancel?" + BUNDLE_KEY_ORDER_ID + "=" + String.valueOf(mOrderId));
                break;
            case R.id.gotoPay:
                dealOrderStatusButton("telralor://order/pay?" + BUNDLE_KEY_ORDER_ID + "=" + String.valueOf(mOrderId));
            default:
                break;

        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call.
     * The negative button does nothing here.
     */
    private void showCallDialog(final String phoneNumber) {
        new IOSAlertDialog(this).builder()
                .setTitle(phoneNumber)
                .setMessage("确定要拨打吗？")
                .setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * The action is chosen by URL prefix, and the order id is taken from the URL's own query
     * rather than from mOrderId. An empty URL, a URL without an orderId parameter, or an unmatched
     * prefix does nothing.
     */
    private void dealOrderStatusButton(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl)) {
            final Uri uri = Uri.parse(targetUrl);
            final String orderId = uri.getQueryParameter(BUNDLE_KEY_ORDER_ID);
            if (!TextUtils.isEmpty(orderId)) {

                if (targetUrl.startsWith("telralor://order/express")) { //查询物流信息

                    OrderManager.getInstance().apiGetOrderShoppingLog(this, String.valueOf(orderId), mGetOrderShoppingLogHttpHandler);

                } else if (targetUrl.startsWith("telralor://order/confirm_receipt")) { //确认收货

                    showConfirmDeliveredDialog(String.valueOf(orderId));

                } else if (targetUrl.startsWith("telralor://order/cancel")) { //取消订单

                   showCancelOrderDialog(String.valueOf(orderId));

                } else if (targetUrl.startsWith("telralor://order/delete")) { // 删除订单

                    showDeleteOrderDialog(String.valueOf(orderId));

                } else if (targetUrl.startsWith("telralor://order/pay")) { //支付订单

                    // Pay asks the server to confirm a single order. The settle handler then moves
                    // on to payment.
                    OrderManager.getInstance().apiSingleOrderConfirm(this, orderId, mShoppingCartConfirmSettleHttpHandler);

                } else if (targetUrl.startsWith("telralor://order/rebuy")) { //再次购买

                    OrderManager.getInstance().apiOrderConfirmReceipt(this, orderId, mGetOrderConfirmReceiptHttpHandler);

                } else if (targetUrl.startsWith("telralor://order/apply_service")) { //申请服务

                    // The apply-service view collects a string from the user. On OK, that string
                    // is sent with the order id, and cancelling sends nothing.
                    OrderApplyServiceView mOrderApplyServiceView = new OrderApplyServiceView(this);
                    mOrderApplyServiceView.setOnDialogClosed(new OnDialogClosed<String>() {
                        @Override
                        public void onOk(String s) {
                            OrderManager.getInstance().apiOrderCustomerService(OrderDetailActivity.this, orderId, s, mCustomerServiceHttpHandler);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    mOrderApplyServiceView.show();
                } else if (targetUrl.startsWith("telralor://page_customer_service_detail")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivityForResult(i, CustomerServiceDetailActivity.REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(this);
                    }
                }
            }
        }
    }

    /**
     * Confirming receipt is sent only from the positive button. The negative button does nothing
     * here.
     */
    private void showConfirmDeliveredDialog(final String orderId) {
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("请确定您已收到该订单内所有商品再确认收货，以免影响您的权益。")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderManager.getInstance().apiOrderDelivered(OrderDetailActivity.this, String.valueOf(orderId), mGetOrderDeliveredHttpHandler);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * The cancel request is sent only when the user presses OK.
     */
    private void showCancelOrderDialog(final String orderId) {
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("点击确定后将为您取消此订单。")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderManager.getInstance().apiOrderCanceled(OrderDetailActivity.this, String.valueOf(orderId), mGetOrderCanceledHttpHandler);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * Deletion is sent only from the positive button, after warning that a deleted order cannot be
     * restored.
     */
    private void showDeleteOrderDialog(final String orderId) {
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("删除后该订单不能恢复，请确认后再进行操作。")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderManager.getInstance().apiOrderDeleted(OrderDetailActivity.this, String.valueOf(orderId), mGetOrderDeletedHttpHandler);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }


    /**
     * Informational dialog shown for statuses that have no logistics. OK does nothing here.
     */
    private void showNoExpressInfoDialog() {
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("该订单暂无配送信息")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    /**
     * When InputPayPasswordActivity returns OK, this screen also closes with RESULT_OK so the
     * caller sees the paid order. Other results, including customer-service detail's, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == InputPayPasswordActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Sets up a vertical list whose row taps open the goods detail, except when the screen was
     * opened with the all-order flag or the row has no goods item.
     */
    private void initListView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mOrderDetailProductAdapter = new OrderDetailProductAdapter(this, false);
        mListView.setAdapter(mOrderDetailProductAdapter);
        mOrderDetailProductAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ShoppingCartGoods goods = mOrderDetailProductAdapter.getItemAtPosition(position);
                if (goods != null && !mFromAllOrder) {
                    GoodsDetailsActivity.startActivity(OrderDetailActivity.this, goods.getId());
                }
            }
        });


    }
}
