/*
 * Shows OrderStatus entries as a grid of names. setDefaultSelectedOrderStatus marks one status
 * selected and clears the rest, and each bind copies the flag onto the name view's selected state
 * so the layout can highlight it.
 */
package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.model.OrderStatus;

/**
 * 订单状态筛选的格子，选中的状态高亮
 */
public class OrderStatusFilterItemAdapter extends BaseListAdapter<OrderStatus> {

    /**
     * OrderStatus constants are shared, so every other status in the grid is cleared here.
     */
    public void setDefaultSelectedOrderStatus(OrderStatus orderStatus) {
        for (OrderStatus item : getData()) {
            item.setSelected(false);
        }
        if (orderStatus != null) {
            // A null argument leaves every status unselected; a status not in the grid still gets
            // the flag, but nothing shown changes.
            orderStatus.setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_order_status_filter, null);
        }
        AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.name);
        OrderStatus item = getItem(position);
        name.setText(item.getName());
        // Set on every bind, so a recycled cell drops the highlight of the status it showed
        // before.
        name.setSelected(item.isSelected());
        return convertView;
    }
}
