/*
 * A panel that shows order statuses in a grid, keeps the selected one highlighted through the
 * adapter, and reports taps to an OnSomethingClickListener. The two shorter constructors both
 * chain to the three-argument one, which inflates the grid and loads both animations once.
 * expand() plays the expand animation and collapse() hides the panel immediately. Both methods are
 * guarded by mIsExpand, so a repeated call does nothing. setData and setDefaultSelectedOrderStatus
 * forward to the adapter, and a grid tap updates the same selection.
 */
package com.telralor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telralor.android.R;
import com.telralor.android.adapter.OrderStatusFilterItemAdapter;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.OrderStatus;

import java.util.List;

public class OrderStatusFilterView extends FrameLayout {

    private OnSomethingClickListener<OrderStatus> mOnSomethingClickListener;
    private GridView mGridView;
    private OrderStatusFilterItemAdapter mAdapter;
    private Animation mExpandAnimation, mCollapseAnimation;
    /**
     * Starts false, so the first expand() always runs. Both methods test this flag, not the view's
     * visibility.
     */
    private boolean mIsExpand;

    public void setOnItemClickCallback(OnSomethingClickListener<OrderStatus> onItemClickCallback) {
        this.mOnSomethingClickListener = onItemClickCallback;
    }

    public OrderStatusFilterView(Context context) {
        this(context, null);
    }

    public OrderStatusFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatusFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandView();
    }

    public void setData(List<OrderStatus> list) {
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
    }

    public void setDefaultSelectedOrderStatus(OrderStatus orderStatus) {
        if (mAdapter != null) {
            mAdapter.setDefaultSelectedOrderStatus(orderStatus);
        }
    }

    private void initExpandView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_status_filter_view, this, true);
        mGridView = (GridView) view.findViewById(R.id.gridView);
        mAdapter = new OrderStatusFilterItemAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection moves to the tapped item and the grid is redrawn before any
                // callback, so the highlight updates even with no listener. The panel collapses
                // only when a listener is set; with none, it stays open after a tap.
                OrderStatus orderStatus = mAdapter.getItem(position);
                mAdapter.setDefaultSelectedOrderStatus(orderStatus);
                mAdapter.notifyDataSetChanged();
                if (mOnSomethingClickListener != null) {
                    mOnSomethingClickListener.onClick(orderStatus, position);
                    collapse();
                }
            }
        });

        mExpandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.goods_list_order_view_expand);
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel only becomes VISIBLE when the expand animation finishes.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // This animation's end listener hides the view, but collapse() does not start it;
        // collapse() hides the panel directly.
        mCollapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.goods_list_order_view_collpase);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void collapse() {
        if (mIsExpand) {
            mIsExpand = false;
            // clearAnimation stops a running expand before hiding. INVISIBLE keeps the panel's
            // space in its parent.
            clearAnimation();
            setVisibility(INVISIBLE);
        }
    }

    public void expand() {
        if (!mIsExpand) {
            mIsExpand = true;
            clearAnimation();
            startAnimation(mExpandAnimation);
        }
    }

    /**
     * Returns the flag, which is already true while the expand animation is still playing.
     */
    public boolean isExpand() {
        return mIsExpand;
    }
}
