package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.ExpressAdapter;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.interfaces.MenuCallback;
import com.telralor.android.model.JDOrderShoppingLog;
import com.telralor.android.model.JDShippingLog;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.view.MenuPopupWindow;

import java.util.List;

import org.parceler.Parcels;

/**
 * 自有物流详情
 * The supplier delivers itself: there are no carrier waybill pictures, so the screen shows the
 * order header and the whole tracking timeline of the package.
 */
public class ExpressSelfDetailActivity extends BaseActivity implements MenuCallback {
    private static final String BUNDLE_KEY_ORDER_EXPRESS = "express";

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
    private ExpressAdapter mAdapter;

    private JDOrderShoppingLog mOrderShoppingLog;

    public static void startActivity(Context context, JDOrderShoppingLog orderShoppingLog) {
        Intent intent = new Intent(context, ExpressSelfDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_ORDER_EXPRESS, Parcels.wrap(orderShoppingLog));
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle data) {
        Parcelable parcelable = data.getParcelable(BUNDLE_KEY_ORDER_EXPRESS);
        if (parcelable != null) {
            mOrderShoppingLog = Parcels.unwrap(parcelable);
        }
    }

    /**
     * Same header and list as the JD screen; only the list's rows differ.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_jd_detail;
    }

    @Override
    protected void initView() {
        mMenuPopupWindow = new MenuPopupWindow(this);
        mMenuPopupWindow.setMenuCallback(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ExpressAdapter(this, false);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        if (mOrderShoppingLog != null) {
            mTvOrderId.setText(mOrderShoppingLog.getOrderId());
            mTvOrderStatus.setText(mOrderShoppingLog.getStatus());
            mTvOrderTime.setText(DateFormatUtil.format(mOrderShoppingLog.getTime(), DateStyle.YYYY_MM_DD_CN.getStyle()));
            // The callers chose this screen by the first package's shipping type.
            List<JDShippingLog> jdShippingLogList = mOrderShoppingLog.getOrderShippingLogs();
            if (jdShippingLogList != null && jdShippingLogList.size() > 0 && jdShippingLogList.get(0) != null) {
                JDShippingLog jdShippingLog = jdShippingLogList.get(0);
                mTvShipping.setText(jdShippingLog.getShipping());
                if (jdShippingLog.getShippingLog() != null) {
                    mAdapter.addItems(jdShippingLog.getShippingLog());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            int[] location = new int[2];
            mAppBarLayout.getLocationOnScreen(location);
            mMenuPopupWindow.showAtLocation(mAppBarLayout, Gravity.NO_GRAVITY,
                    location[0] + mAppBarLayout.getWidth(), location[1] + mAppBarLayout.getHeight());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMenuItemClick(int id) {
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
