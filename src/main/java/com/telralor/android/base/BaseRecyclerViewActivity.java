/*
 * Supplies a base screen that shows a vertical list of T loaded over HTTP, with an optional tip
 * layout for the loading, error and empty states. initView wires the list to the adapter a
 * subclass builds. initData checks the network and then asks the subclass to send its request.
 * getDefaultHttpHandler exposes one shared response handler for those requests: on success it
 * turns the data into a list through getListFromResponse and refills the adapter, and on failure
 * it shows the message. Item clicks are resolved to their data before they reach the subclass
 * hooks.
 */
package com.telralor.android.base;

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
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.view.TipInfoLayout;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

public abstract class BaseRecyclerViewActivity<T> extends BaseActivity {

    @BindView(R.id.listView)
    RecyclerView mListView;

    private BaseRecyclerViewAdapter<T> mAdapter;

    /**
     * Looked up by id rather than bound, so it is null in layouts without a tip view; every use
     * checks for null.
     */
    private TipInfoLayout mTipInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_recyclerview_toolbar_white;
    }

    @Override
    protected void initView() {
        mTipInfo = (TipInfoLayout) findViewById(R.id.tipInfo);
        initListView();
        if (mTipInfo != null) {
            mTipInfo.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tip retries the load, but not while it is already showing a load
                    // in progress.
                    if (!mTipInfo.isLoading()) {
                        initData();
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Without a network no request is sent; the message goes to the tip layout if there is
        // one, and to a toast otherwise.
        if (!NetworkUtil.isNetworkAvailable(BaseRecyclerViewActivity.this)) {
            if (mTipInfo != null) {
                mTipInfo.setLoadError(getString(R.string.no_network));
            } else {
                showToast(R.string.no_network);
            }
        } else {
            if (mTipInfo != null) {
                mTipInfo.setLoading();
            }
            requestData();
        }
    }

    private void initListView() {
        mAdapter = initListViewAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());

        // Both listeners map the adapter position back to its item and skip the subclass hook when
        // the adapter returns null for that position.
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
     * A null list hides the list and shows the empty tip. Otherwise the adapter's contents are
     * replaced, and if the adapter then reports zero items the same empty state is shown. For
     * example, an empty list clears the adapter, the count is 0, and the list view is hidden
     * again.
     */
    private void loadDataSuccess(List<T> list) {
        if (list == null) {
            mListView.setVisibility(View.GONE);
            if (mTipInfo != null) {
                mTipInfo.setVisibility(View.VISIBLE);
                mTipInfo.setLoadError(getEmptyTip());
            }
        } else {
            mAdapter.clear();
            mAdapter.addItems(list);
            if (mAdapter.getItemCount() == 0) {
                mListView.setVisibility(View.GONE);
                if (mTipInfo != null) {
                    mTipInfo.setVisibility(View.VISIBLE);
                    mTipInfo.setLoadError(getEmptyTip());
                }
            }
        }
    }

    /**
     * A single handler instance is shared by every request that uses getDefaultHttpHandler, so its
     * callbacks always update this activity's list and tip.
     */
    private final JsonHttpResponseHandler mDefaultHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            try {
                if (response.isSuccess()) {
                    if (mTipInfo != null) {
                        mTipInfo.setHidden();
                    }
                    // The list is made visible before loading so that a non-empty result shows;
                    // loadDataSuccess hides it again when the result is empty.
                    mListView.setVisibility(View.VISIBLE);
                    loadDataSuccess(getListFromResponse(response.getData()));

                } else {
                    // A server-side failure keeps the old items in the adapter and reports the
                    // message both in the tip and in a prompt dialog.
                    if (mTipInfo != null) {
                        mTipInfo.setLoadError(response.getMessage());
                    }
                    DialogUtil.showPromptDialog(BaseRecyclerViewActivity.this, response);
                }
            } catch (Exception e) {
                // Exceptions from parsing or from subclass code are printed, and the list is
                // replaced by the empty tip, as for a null list.
                e.printStackTrace();
                loadDataSuccess(null);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // A transport failure shows a toast and puts the tip layout into its error state.
            if (mTipInfo != null) {
                mTipInfo.setLoadError(errorMsg);
            }
            showToast(errorMsg);
        }
    };

    protected JsonHttpResponseHandler getDefaultHttpHandler() {
        return mDefaultHttpHandler;
    }

    protected String getEmptyTip() {
        return getResources().getString(R.string.no_data);
    }

    protected BaseRecyclerViewAdapter<T> getListAdapter() {
        return mAdapter;
    }

    protected RecyclerView getListView() {
        return mListView;
    }

    /**
     * Receives the response's data string and must build the item list from it. Returning null
     * leads to the empty state, and an exception thrown here is caught by the handler.
     */
    protected abstract List<T> getListFromResponse(String jsonStr);

    protected abstract void onListItemClick(int position, T data);

    /**
     * Optional hook that does nothing by default.
     */
    protected void onListItemLongClick(int position, T data) {
    }

    protected boolean isSupportPaging() {
        return false;
    }
}
