/*
 * Shows one order's delivery record: order number, status, date, the carrier of the first shipping
 * entry, and all shipping entries in a vertical list. The record comes in one of two ways. It can
 * arrive ready-made as a Parceler-wrapped extra from startActivity, or it can be fetched by an
 * order id read from the "orderId" query parameter of the launching Uri. initData renders a
 * passed-in record directly and makes the network request only when none came; the HTTP callback
 * stores its parsed result in the same field. A toolbar "more" action opens a popup menu below the
 * app bar, and its item clicks come back through onMenuItemClick.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.JDExpressAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.OrderManager;
import com.telralor.android.interfaces.MenuCallback;
import com.telralor.android.model.JDOrderShoppingLog;
import com.telralor.android.model.JDShippingLog;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.view.MenuPopupWindow;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.parceler.Parcels;

/**
 * 京东物流详情
 *
 */
public class ExpressJDDetailActivity extends BaseActivity implements MenuCallback {
    /**
     * Extra key that startActivity writes and getBundleData reads; if the two ever differ,
     * mOrderShoppingLog stays null and the screen falls back to the order-id path.
     */
    private static final String BUNDLE_KEY_ORDER_EXPRESS = "express";
    /**
     * Despite its name this is not a bundle key but the query parameter looked up in the launching
     * Uri, so a Uri ending in ?orderId=1001 yields mOrderId "1001".
     */
    private static final String BUNDLE_KEY_ORDER_ID = "orderId";

    @BindView(R.id.listView)
    RecyclerView mListView;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.orderId)
    AppCompatTextView mTvOrderId;
    @BindView(R.id.orderTime)
    AppCompatTextView mTvOrderTime;
    @BindView(R.id.orderStatus)
    AppCompatTextView mTvOrderStatus;
    @BindView(R.id.shipping)
    AppCompatTextView mTvShipping;

    private MenuPopupWindow mMenuPopupWindow;
    private JDExpressAdapter mAdapter;

    /**
     * Consulted only when no record came in the extras; null or empty means initData does nothing.
     */
    private String mOrderId;
    /**
     * Shared by the extras path and the HTTP callback, which overwrites it with the parsed
     * response.
     */
    private JDOrderShoppingLog mOrderShoppingLog;
    /**
     * Launches with the record already in hand, so the screen renders without a network call.
     */
    public static void startActivity(Context context, JDOrderShoppingLog orderShoppingLog) {
        Intent intent = new Intent(context, ExpressJDDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_ORDER_EXPRESS, Parcels.wrap(orderShoppingLog));
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle data) {
        // A missing extra leaves the field null, which sends initData to the order-id request
        // instead.
        Parcelable parcelable = data.getParcelable(BUNDLE_KEY_ORDER_EXPRESS);
        if (parcelable != null) {
            mOrderShoppingLog = Parcels.unwrap(parcelable);
        }
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // getQueryParameter returns null when the parameter is absent, and initData treats
                // that the same as empty.
                mOrderId = uri.getQueryParameter(BUNDLE_KEY_ORDER_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_jd_detail;
    }

    @Override
    protected void initView() {
        mMenuPopupWindow = new MenuPopupWindow(this);
        mMenuPopupWindow.setMenuCallback(this);
        initListView();
    }

    @Override
    protected void initData() {
        // A passed-in record wins over the order id; when there is neither a record nor a
        // non-empty id, the screen stays blank.
        if (mOrderShoppingLog != null) {
            initOrderShoppingLogUI(mOrderShoppingLog);
        } else if (!TextUtils.isEmpty(mOrderId)) {
            OrderManager.getInstance().apiGetOrderShoppingLog(this, mOrderId,
                    mGetOrderShoppingLogHttpHandler);
        }
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        // Must exist before initOrderShoppingLogUI runs, because that method adds items to it
        // without a null check.
        mAdapter = new JDExpressAdapter(this, false);
        mListView.setAdapter(mAdapter);
    }

    /**
     * The outer null check covers response data that failed to parse. The list, size and
     * first-entry checks let order fields fill even when shipping entries are empty or sparse.
     */
    private void initOrderShoppingLogUI(JDOrderShoppingLog orderShoppingLog) {
        if (orderShoppingLog != null) {
            mTvOrderId.setText(orderShoppingLog.getOrderId());
            mTvOrderStatus.setText(orderShoppingLog.getStatus());
            mTvOrderTime.setText(DateFormatUtil.format(orderShoppingLog.getTime(), DateStyle.YYYY_MM_DD_CN.getStyle()));
            List<JDShippingLog> jdShippingLogList = orderShoppingLog.getOrderShippingLogs();
            if (jdShippingLogList != null && jdShippingLogList.size() > 0) {
                JDShippingLog jdShippingLog = jdShippingLogList.get(0);
                if (jdShippingLog != null) {
                    mTvShipping.setText(jdShippingLog.getShipping());
                }
            }

            // The whole list goes to the adapter, including the entry already shown in the header.
            mAdapter.addItems(orderShoppingLog.getOrderShippingLogs());

        }
    }

    /**
     * 请求接口
     */
    private final JsonHttpResponseHandler mGetOrderShoppingLogHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                // Stored in the field rather than a local, so the record outlives this callback.
                mOrderShoppingLog = JsonUtil.getObject(response.getData(), JDOrderShoppingLog.class);
                initOrderShoppingLogUI(mOrderShoppingLog);
            } else {
                // A server-side rejection shows a dialog built from the response; transport
                // failures go to onFail instead.
                DialogUtil.showPromptDialog(ExpressJDDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_more) {
            //Popupwindow 显示的 y 偏移量
            int y = mAppBarLayout.getHeight();
            int width = mAppBarLayout.getWidth();
            int[] location = new int[2];
            mAppBarLayout.getLocationOnScreen(location);
            // With NO_GRAVITY the coordinates are absolute screen positions, so the popup's
            // top-left lands at the app bar's bottom-right corner; a bar at (0, 72) sized 1080 by
            // 168 puts it at (1080, 240).
            mMenuPopupWindow.showAtLocation(mAppBarLayout, Gravity.NO_GRAVITY,
                    location[0] + width, location[1] + y);
        }
        // Returns the superclass result even after handling "more".
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMenuItemClick(int id) {
        // Only the search and home ids are handled; any other id is ignored.
        switch (id) {
            case R.id.action_search:
                SearchActivity.startActivity(this);
                break;
            case R.id.action_index:
                // Returns to the parent activity declared for this activity.
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
    }
}
