/*
 * Shows a promotion block by handing the whole IndexItem, as a single entry, to a
 * SalesPromotionAdapter in a RecyclerView that cannot scroll vertically. A new adapter and layout
 * manager are built on each bind. Taps come back through the adapter as a Floor, which is passed
 * to HomeTypeUtil.onFloorClickListener.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.telralor.android.R;
import com.telralor.android.adapter.SalesPromotionAdapter;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.HomeTypeUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 促销
 */
public class HomeViewType40000ViewHolder extends BaseViewHolder<IndexItem> {
    /**
     * A RecyclerView that is given a new vertical, non-scrolling layout manager and a new adapter
     * on every bind.
     */
    private final RecyclerView mCuXiaoListView;

    public HomeViewType40000ViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_home_type_40000);
        mCuXiaoListView = $(R.id.cuxiaoListView);
    }


    @Override
    public void setData(IndexItem data) {

        final SalesPromotionAdapter mSalesPromotionAdapter = new SalesPromotionAdapter(getContext(), false);


        // Turning off vertical scrolling leaves vertical gestures to the enclosing list, so this
        // list only lays out its rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCuXiaoListView.setLayoutManager(mLayoutManager);
        mCuXiaoListView.setItemAnimator(new DefaultItemAnimator());
        mCuXiaoListView.setAdapter(mSalesPromotionAdapter);
        // The Floor given to the callback comes from the adapter, and the position argument is not
        // used here.
        mSalesPromotionAdapter.setOnClickListener(new OnSomethingClickListener<Floor>() {
            @Override
            public void onClick(Floor floor, int position) {
                HomeTypeUtil.onFloorClickListener(getContext(), floor);
            }
        });
        // The IndexItem itself is added as the adapter's one item rather than its floor list.
        mSalesPromotionAdapter.addItem(data);
        // The list is made non-focusable so that it does not take focus from the enclosing list.
        mCuXiaoListView.setFocusable(false);
    }
}
