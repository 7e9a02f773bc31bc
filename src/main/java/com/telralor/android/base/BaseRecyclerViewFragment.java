/*
 * Provides a base fragment that shows a vertical list of T with a fixed empty-text view, filled
 * from an HTTP request. initView sets the empty text and wires the adapter the subclass builds.
 * initData sends the subclass request directly, with no network check. The shared response handler
 * parses the data through getListFromResponse and refills the adapter. Clicks are mapped to their
 * items before they reach the subclass hooks.
 */
package com.telralor.android.base;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.utils.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends BaseFragment {
    @BindView(R.id.listView)
    RecyclerView mListView;
    @BindView(R.id.emptyView)
    AppCompatTextView mEmptyView;

    private BaseRecyclerViewAdapter<T> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_recyclerview;
    }

    @Override
    protected void initView(View rootView) {
        // The text is set only once here, so an override of getEmptyTips cannot reflect data
        // loaded later.
        mEmptyView.setText(this.getEmptyTips());
        initListView();
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void initListView() {
        mAdapter = initListViewAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());

        // Positions for which the adapter returns null never reach the subclass hooks.
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                T data = mAdapter.getItemAtPosition(position);
                if (data != null) {
                    onListItemClick(position, data);
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                T data = mAdapter.getItemAtPosition(position);
                if (data != null) {
                    onListItemLongClick(position, data);
                }
            }
        });

        mListView.setAdapter(mAdapter);
    }

    protected abstract BaseRecyclerViewAdapter<T> initListViewAdapter();

    protected abstract void requestData();

    /**
     * The adapter is always cleared first, so each successful response replaces the whole list.
     * The empty view appears when the list is null or has zero elements, and is hidden otherwise.
     */
    private void loadDataSuccess(List<T> list) {
        mAdapter.clear();
        mAdapter.addItems(list);
        if(list == null || list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed placeholder text for the empty view; subclasses may override it.
     */
    protected String getEmptyTips() {
        return "暂无记录";
    }

    /**
     * One handler instance is shared by all requests that take it from getDefaultHttpHandler.
     */
    private final JsonHttpResponseHandler mDefaultHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            try {
                if (response.isSuccess()) {
                    loadDataSuccess(getListFromResponse(response.getData()));

                } else {
                    // An unsuccessful response leaves the current items and the empty view
                    // unchanged and shows a prompt dialog.
                    DialogUtil.showPromptDialog(getContext(), response);
                }
            } catch (Exception e) {
                // Exceptions from parsing or from subclass code are printed and reported as a toast.
                e.printStackTrace();
                showToast("加载失败");
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // Transport failures only show a toast; the list is left as it was.
            showToast(errorMsg);
        }
    };

    protected JsonHttpResponseHandler getDefaultHttpHandler() {
        return mDefaultHttpHandler;
    }

    protected BaseRecyclerViewAdapter<T> getListAdapter() {
        return mAdapter;
    }

    protected RecyclerView getListView() {
        return mListView;
    }

    /**
     * Builds the items from the response's data string; an exception thrown here ends in the
     * load-failed toast.
     */
    protected abstract List<T> getListFromResponse(String jsonStr);

    protected abstract void onListItemClick(int position, T data);

    protected void onListItemLongClick(int position, T data) {
    }

    protected boolean isSupportPaging() {
        return false;
    }

    protected boolean isPullRefreshEnabled() {
        return false;
    }
}
