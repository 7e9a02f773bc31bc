/*
 * Stand-in for EasyRecyclerView (com.jude.easyrecyclerview), which no registry serves, in the
 * variant the app uses: the list sits in a SmartRefreshLayout. Declared in layouts with
 * app:layout_progress (shown until the adapter first reports its data) and app:layout_empty
 * (shown while the adapter has no items).
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stacks the RecyclerView, inside the refresh layout, under the optional progress and empty
 * overlays, each inflated hidden. After setAdapterWithProgress, each change, insert or remove the
 * adapter reports hides the progress view and shows the empty view only while the item count is 0.
 * That count comes from getCount() for a RecyclerArrayAdapter, else from getItemCount().
 * Item-range changes and moves do not update the overlays.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    private RecyclerView.Adapter adapter;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        int progressLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_progress, 0);
        int emptyLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
        a.recycle();
        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressView = addOverlay(progressLayout);
        emptyView = addOverlay(emptyLayout);
    }

    private View addOverlay(int layout) {
        if (layout == 0) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Shows the progress view until the adapter first reports a change of its data. */
    public void setAdapterWithProgress(RecyclerView.Adapter newAdapter) {
        adapter = newAdapter;
        recyclerView.setAdapter(newAdapter);
        newAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showState();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showState();
            }
        });
        if (itemCount() == 0 && progressView != null) {
            progressView.setVisibility(VISIBLE);
        } else {
            showState();
        }
    }

    private int itemCount() {
        return adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
    }

    private void showState() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(itemCount() == 0 ? VISIBLE : GONE);
        }
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public SmartRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
