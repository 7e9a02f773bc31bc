/*
 * Shows one order's delivery summary for shipments tracked through 快递100: order number, status,
 * date, and the carrier and waybill line of the first shipping entry. Like the JD screen, it takes
 * a Parceler-wrapped record from the extras or, failing that, fetches the record by the "orderId"
 * query parameter of the launching Uri. A done button opens the first entry's tracking URL in a
 * web view. Because that button reads mOrderShoppingLog, it acts only once a record has arrived.
 * The toolbar "more" action opens a popup menu whose clicks return through onMenuItemClick.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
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
import java.util.Locale;

import org.parceler.Parcels;

/**
 * 快递100 物流详情
 *
 */
public class ExpressKD100DetailActivity extends BaseActivity implements MenuCallback, View.OnClickListener {
    /**
     * Extra key that startActivity writes and getBundleData reads; the two must stay equal.
     */
    private static final String BUNDLE_KEY_ORDER_EXPRESS = "express";
    /**
     * Query parameter name in the launching Uri, not a bundle key.
     */
    private static final String BUNDLE_KEY_ORDER_ID = "orderId";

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
    @BindView(R.id.shippingSn)
    AppCompatTextView mTvShippingSn;

    private MenuPopupWindow mMenuPopupWindow;

    private String mOrderId;
    /**
     * Read by onClick as well as by the render path, so the done button depends on this being set.
     */
    private JDOrderShoppingLog mOrderShoppingLog;
    public static void startActivity(Context context, JDOrderShoppingLog orderShoppingLog) {
        Intent intent = new Intent(context, ExpressKD100DetailActivity.class);
        intent.putExtra(BUNDLE_KEY_ORDER_EXPRESS, Parcels.wrap(orderShoppingLog));
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle data) {
        // A missing extra leaves the record null and sends initData to the order-id request.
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
                // Null when the parameter is absent; initData then skips the request.
                mOrderId = uri.getQueryParameter(BUNDLE_KEY_ORDER_ID);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_kd100_detail;
    }

    @Override
    protected void initView() {
        mMenuPopupWindow = new MenuPopupWindow(this);
        mMenuPopupWindow.setMenuCallback(this);
    }

    @Override
    protected void initData() {
        // A passed-in record is rendered directly; the request runs only when there is no record
        // and the id is non-empty.
        if (mOrderShoppingLog != null) {
            initOrderShoppingLogUI(mOrderShoppingLog);
        } else if (!TextUtils.isEmpty(mOrderId)) {
            OrderManager.getInstance().apiGetOrderShoppingLog(this, mOrderId,
                    mGetOrderShoppingLogHttpHandler);
        }
    }

    /**
     * Nothing is listed here; only the first shipping entry feeds the header, and a null or empty
     * list leaves the carrier and waybill views unchanged.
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
                    // With shipping number "SF123" this reads 运单号：SF123, 查看物流功能由快递100提供; a null
                    // number prints as "null" through %s.
                    mTvShippingSn.setText(String.format(Locale.CHINA, "运单号：%s, 查看物流功能由%s提供",
                            jdShippingLog.getShippingSn(), "快递100"));
                }
            }
        }
    }

    /**
     * 请求接口
     */
    private final JsonHttpResponseHandler mGetOrderShoppingLogHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                // Kept in the field so a later done-button click can read the tracking URL.
                mOrderShoppingLog = JsonUtil.getObject(response.getData(), JDOrderShoppingLog.class);
                initOrderShoppingLogUI(mOrderShoppingLog);
            } else {
                // Rejected responses show a dialog; network failures reach onFail instead.
                DialogUtil.showPromptDialog(ExpressKD100DetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * The generated binding calls this through a debounced listener on btn_done.
     */
    @OnClick(R.id.btn_done)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                if (mOrderShoppingLog != null) {
                    List<JDShippingLog> shippingLogs = mOrderShoppingLog.getOrderShippingLogs();
                    // The list, its first entry and its URL may each be missing, so every link is
                    // checked and any gap makes the click a no-op.
                    if (shippingLogs != null && !shippingLogs.isEmpty() && shippingLogs.get(0) != null
                            && !TextUtils.isEmpty(shippingLogs.get(0).getShippingUrl())) {
                        WebViewActivity.startActivity(this,
                                shippingLogs.get(0).getShippingUrl(), R.string.loading);
                    }
                }
                break;
            default:
                break;
        }
    }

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
            // NO_GRAVITY takes absolute screen coordinates, placing the popup's top-left at the
            // app bar's bottom-right; a bar at (0, 72) sized 1080 by 168 gives (1080, 240).
            mMenuPopupWindow.showAtLocation(mAppBarLayout, Gravity.NO_GRAVITY,
                    location[0] + width, location[1] + y);
        }
        // Returns the superclass result even after showing the popup.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMenuItemClick(int id) {
        // Only the search and home ids are handled; others are ignored.
        switch (id) {
            case R.id.action_search:
                SearchActivity.startActivity(this);
                break;
            case R.id.action_index:
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
    }
}
