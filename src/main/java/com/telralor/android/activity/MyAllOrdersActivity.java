package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.telralor.android.R;
import com.telralor.android.adapter.MyOrderAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.OrderManager;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Order;
import com.telralor.android.model.OrderList;
import com.telralor.android.model.OrderStatus;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * 全部订单：不分企业平台的全部订单，只能查看，点开订单详情时不再跳转商品
 */
public class MyAllOrdersActivity extends BasePullRefreshRecyclerViewActivity<Order> {

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, MyAllOrdersActivity.class);
        context.startActivity(intent);
    }

    private final OnSomethingClickListener<Order> mOnGoodsClickListener = new OnSomethingClickListener<Order>() {
        @Override
        public void onClick(Order order, int position) {
            onListItemClick(position, order);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("全部订单");
    }

    @Override
    protected RecyclerArrayAdapter<Order> initListViewAdapter() {
        return new MyOrderAdapter(this, true, mOnGoodsClickListener);
    }

    @Override
    protected void requestData(int page, JsonHttpResponseHandler handler) {
        OrderManager.getInstance().apiGetOrderList(this, OrderStatus.ALL, page, false, handler);
    }

    @Override
    protected List<Order> getListFromResponse(String data) {
        OrderList response = JsonUtil.getObject(data, OrderList.class);
        return response.getList();
    }

    @Override
    protected boolean isLastPage(String data) {
        OrderList response = JsonUtil.getObject(data, OrderList.class);
        return response.getCurrentPage() == response.getTotalPage();
    }

    @Override
    protected void onListItemClick(int position, Order order) {
        if (order != null) {
            OrderDetailActivity.startActivityForResult(this, order.getId(), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 订单详情里改了订单（取消、确认收货等）后刷新列表
        if (requestCode == OrderDetailActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    protected String getEmptyPrompt() {
        return "您没有相关订单";
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }
}
