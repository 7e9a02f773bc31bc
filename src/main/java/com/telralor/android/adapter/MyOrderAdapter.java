/*
 * Supplies Order rows, each with a MyOrderViewHolder built from what the chosen constructor set.
 * The two-listener constructor sets the action and goods listeners. The mode constructor sets
 * isAllOrdersMode and only the goods listener. The plain constructor leaves both listeners null
 * and the mode false. Every holder receives these values unchanged.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.MyOrderViewHolder;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Order;
import com.telralor.android.model.OrderStatusBtn;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 我的订单页面的adapter
 */

public class MyOrderAdapter extends RecyclerArrayAdapter<Order> {
    private OnSomethingClickListener<OrderStatusBtn> mOnActionClickListener;
    private OnSomethingClickListener<Order> mOnGoodsClickListener;
    private boolean isAllOrdersMode = false;

    public MyOrderAdapter(Context context) {
        super(context);
    }

    public MyOrderAdapter(Context context, OnSomethingClickListener<OrderStatusBtn> listener, OnSomethingClickListener<Order> onGoodsClickListener) {
        super(context);
        this.mOnActionClickListener = listener;
        this.mOnGoodsClickListener = onGoodsClickListener;
    }

    public MyOrderAdapter(Context context, boolean isAllOrdersMode, OnSomethingClickListener<Order> onGoodsClickListener) {
        super(context);
        this.isAllOrdersMode = isAllOrdersMode;
        this.mOnGoodsClickListener = onGoodsClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyOrderViewHolder(parent, mOnActionClickListener, mOnGoodsClickListener, isAllOrdersMode);
    }
}
