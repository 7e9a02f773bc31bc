/*
 * Gives fragments the same paged list as the activity version. initView wires the adapter from
 * initListViewAdapter, item clicks, the load-more footer and pull-to-refresh, and initData starts
 * a refresh when the network is up. requestData is asked for CURRENT_PAGE with either the refresh
 * handler, which replaces the list, or the load-more handler, which appends. Unlike the activity
 * version, it keeps no layout manager and has no scroll-to-end option or toolbar long press. Its
 * load-more handler also pauses the footer when the server rejects the reply or parsing throws, so
 * a retry is offered.
 */
package com.telralor.android.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 带下拉刷新/上拉加载更多的<BR>
 * 带空数据提示的<BR>
 * 带点击监听的<BR>
 * RecyclerView<BR>
 * 适配器共用。
 *
 * @param <T> 数据类型
 */
public abstract class BasePullRefreshRecyclerViewFragment<T> extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mListView;
    private RecyclerArrayAdapter<T> mAdapter;
    /**
     * False once any page has loaded successfully; a refresh does not reset it.
     */
    private boolean isFirst = true;
    /**
     * Next page to request. A successful refresh sets it to 2 and each successful load-more adds
     * 1, so after a failure the same page is requested again.
     */
    private int CURRENT_PAGE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_pull_refresh_recyclerview;
    }

    @Override
    protected void initView(View contentView) {
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shown with a progress view until the first data arrives; the handlers below add to this
        // adapter.
        mListView.setAdapterWithProgress(mAdapter = initListViewAdapter());
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onListItemClick(position, mAdapter.getItem(position));
            }
        });
        mAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                onListItemLongClick(position, mAdapter.getItem(position));
                // Consumes the long press even when onListItemLongClick does nothing.
                return true;
            }
        });
        mAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Clicking the error footer resumes load-more, which asks for the same
                // CURRENT_PAGE again.
                mAdapter.resumeMore();
            }
        });
        mListView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh runs through the same onRefresh that initData calls.
                BasePullRefreshRecyclerViewFragment.this.onRefresh();
            }
        });
        mListView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Does the same work as initEmptyView, which runs again before each batch is added.
        final View emptyView = mListView.getEmptyView();
        if (emptyView != null) {
            final View emptyTextView = emptyView.findViewById(R.id.emptyView);
            if (emptyTextView instanceof TextView) {
                ((TextView) emptyTextView).setText(getEmptyPrompt());
            }
        }
    }

    private void initEmptyView() {
        final View emptyView = mListView.getEmptyView();
        if (emptyView != null) {
            final View emptyTextView = emptyView.findViewById(R.id.emptyView);
            if (emptyTextView instanceof TextView) {
                ((TextView) emptyTextView).setText(getEmptyPrompt());
            }
        }
    }

    @Override
    protected void initData() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // No request is made without a network: the error footer appears for a retry and a
            // toast explains why.
            mAdapter.pauseMore();
            showToast(R.string.no_network);
        } else {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mAdapter.pauseMore();
            showToast(R.string.no_network);
        } else {
            requestData(CURRENT_PAGE, mDefaultLoadMoreHandler);
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mAdapter.pauseMore();
            // No handler will run, so the refresh spinner is stopped here.
            mListView.getSwipeRefreshLayout().finishRefresh();
            showToast(R.string.no_network);
        } else {
            // A refresh restarts at page 1 regardless of how far the list was loaded.
            CURRENT_PAGE = 1;
            requestData(CURRENT_PAGE, mDefaultRefreshHandler);
        }
    }

    /**
     * 成功从网络获取数据时执行
     *
     * @param list         数据集合
     * @param isLastPage   是否为末页
     */
    public void loadDataSuccess(List<T> list, boolean isLastPage) {
        // Sets the prompt before adding, so an empty result leaves the empty view showing the
        // subclass's text.
        initEmptyView();
        mAdapter.addAll(list);
        if (isLastPage) {
            // After the last page, the no-more footer replaces the load-more footer.
            mAdapter.stopMore();
        }
    }

    /**
     * 从请求数据中解析出列表
     *
     * @param data 请求数据，通常为json
     * @return 泛型集合
     */
    protected abstract List<T> getListFromResponse(String data);

    /**
     * 初始化列表适配器
     *
     * @return 列表适配器
     */
    protected abstract RecyclerArrayAdapter<T> initListViewAdapter();

    /**
     * 当前ListView是否为数据末页
     *
     * @param data 请求数据，通常为json
     * @return 布尔
     */
    protected abstract boolean isLastPage(String data);

    /**
     * 请求网络数据
     *
     * @param page    当前请求页数
     * @param handler 下拉刷新/加载更多 数据结果
     */
    protected abstract void requestData(int page, JsonHttpResponseHandler handler);

    /**
     * List单击事件
     *
     * @param position 单击项的序号
     * @param data     当前position序号下的数据
     */
    protected abstract void onListItemClick(int position, T data);

    /**
     * List长按事件
     *
     * @param position 长按项的序号
     * @param data     当前position序号下的数据
     */
    protected void onListItemLongClick(int position, T data) {
    }

    /**
     * 空数据时的提示语<br>
     * 需要修改提示语时，重写即可
     *
     * @return 提示语
     */
    protected String getEmptyPrompt() {
        return getResources().getString(R.string.no_data);
    }

    /**
     * 获取适配器
     *
     * @return RecyclerArrayAdapter
     */
    protected RecyclerArrayAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 获取ListView
     *
     * @return EasyRecyclerView
     */
    protected EasyRecyclerView getListView() {
        return mListView;
    }

    /**
     * 当前是否为第一次加载数据
     *
     * @return boolean
     */
    protected boolean isFirstLoad() {
        return isFirst;
    }

    private final JsonHttpResponseHandler mDefaultLoadMoreHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse fxdResponse) {
            try {
                if (fxdResponse.isSuccess()) {
                    // getListFromResponse is evaluated before isLastPage. If either throws,
                    // nothing is added and the page stays the same.
                    loadDataSuccess(getListFromResponse(fxdResponse.getData()), isLastPage(fxdResponse.getData()));
                    isFirst = false;
                    CURRENT_PAGE += 1;
                } else {
                    DialogUtil.showPromptDialog(getContext(), fxdResponse);
                    // Pausing shows the error footer, so a rejected page can be retried with a
                    // click.
                    mAdapter.pauseMore();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is treated like a rejected reply: the footer pauses and the page
                // is not advanced.
                mAdapter.pauseMore();
            }
        }

        @Override
        public void onFail(String errorMessage) {
            mAdapter.pauseMore();
            showToast(errorMessage);
        }
    };

    private final JsonHttpResponseHandler mDefaultRefreshHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse fxdResponse) {
            // Stopped before parsing so the spinner ends on every reply.
            mListView.getSwipeRefreshLayout().finishRefresh();
            try {
                if (fxdResponse.isSuccess()) {
                    // Cleared only on a successful reply, so a failed refresh leaves the previous
                    // items.
                    mAdapter.clear();
                    loadDataSuccess(getListFromResponse(fxdResponse.getData()), isLastPage(fxdResponse.getData()));
                    isFirst = false;
                    // Page 1 was just loaded, so load-more continues with page 2.
                    CURRENT_PAGE = 2;
                } else {
                    DialogUtil.showPromptDialog(getContext(), fxdResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String errorMessage) {
            mListView.getSwipeRefreshLayout().finishRefresh();
            // The old items and the page stay as they were.
            showToast(errorMessage);
        }
    };
}
