/*
 * Turns a BaseActivity into a paged list screen. initView builds the adapter from
 * initListViewAdapter and wires item clicks, the load-more footer and pull-to-refresh, and
 * initData starts a first refresh when the network is up. A refresh asks requestData for page 1
 * with the refresh handler, which clears the adapter before adding the new items. The adapter's
 * load-more footer calls onLoadMore, which asks for CURRENT_PAGE with the load-more handler, and
 * that handler appends. Subclasses fetch the data and must report the result through the handler
 * they are given, while parsing is left to getListFromResponse and isLastPage.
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
public abstract class BasePullRefreshRecyclerViewActivity<T> extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mListView;
    private RecyclerArrayAdapter<T> mAdapter;
    /**
     * Becomes false after the first successful page and is never set back to true, not even by a
     * refresh.
     */
    private boolean isFirst = true;
    /**
     * Next page to request. For example, a successful refresh leaves it at 2, and a successful
     * load-more of page 2 moves it to 3. Only successful responses move it.
     */
    private int CURRENT_PAGE = 1;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_pull_refresh_recyclerview;
    }

    @Override
    protected void initView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLinearLayoutManager);
        // The adapter returned by the subclass is kept in mAdapter and shown with a progress view
        // until data arrives.
        mListView.setAdapterWithProgress(mAdapter = initListViewAdapter());
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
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
                // Returning true consumes the long press even when onListItemLongClick is left
                // empty.
                return true;
            }
        });
        mAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            // resumeMore restarts the footer that pauseMore stopped, which leads to onLoadMore
            // being called again.
            @Override
            public void onErrorClick() {
                //处理点击事件
                mAdapter.resumeMore();
            }
        });
        if (getToolbar() != null) {
            // A long press on the toolbar scrolls the list back to the first item.
            getToolbar().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    getListView().getRecyclerView().smoothScrollToPosition(0);
                    return true;
                }
            });
        }
        // The refresh layout's callback is routed to this class's onRefresh, the same path
        // initData uses.
        mListView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                BasePullRefreshRecyclerViewActivity.this.onRefresh();
            }
        });
        mListView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Sets the empty prompt text here, and again before each batch of items in
        // loadDataSuccess.
        initEmptyView();
    }

    public LinearLayoutManager getLayoutManager() {
        return mLinearLayoutManager;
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
        // Without a network no request is made. pauseMore shows the error footer, whose click
        // retries, and a toast is shown.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            mAdapter.pauseMore();
            showToast(R.string.no_network);
        } else {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            mAdapter.pauseMore();
            showToast(R.string.no_network);
        } else {
            requestData(CURRENT_PAGE, mDefaultLoadMoreHandler);
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            mAdapter.pauseMore();
            // The pull spinner must be stopped here because no response handler will run to stop
            // it.
            mListView.getSwipeRefreshLayout().finishRefresh();
            showToast(R.string.no_network);
        } else {
            // A refresh always restarts from page 1, whatever was loaded before.
            CURRENT_PAGE = 1;
            requestData(CURRENT_PAGE, mDefaultRefreshHandler);
        }
    }

    //加载数据成功后是否滚动到列表底部
    protected boolean isGotoLast() {
        return false;
    }

    /**
     * 成功从网络获取数据时执行
     *
     * @param list         数据集合
     * @param isLastPage   是否为末页
     */
    public void loadDataSuccess(List<T> list, boolean isLastPage) {
        // The prompt is set again so that, if the list is still empty after adding, the empty view
        // shows the subclass's text.
        initEmptyView();
        mAdapter.addAll(list);
        if (isLastPage) {
            // On the last page the no-more footer replaces the load-more footer, so load-more
            // stops.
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
                    // getListFromResponse runs before isLastPage. If either throws, the catch
                    // below prints the error, nothing is added and the page does not move.
                    loadDataSuccess(getListFromResponse(fxdResponse.getData()), isLastPage(fxdResponse.getData()));
                    isFirst = false;
                    // Advanced only after the items were added, so a failed parse leaves the same
                    // page to retry.
                    CURRENT_PAGE += 1;
                    if (isGotoLast()) {
                        mListView.getRecyclerView().smoothScrollToPosition(getAdapter().getCount());
                    }
                } else {
                    // A non-success reply shows a prompt dialog and leaves the list and the page
                    // as they were.
                    DialogUtil.showPromptDialog(BasePullRefreshRecyclerViewActivity.this, fxdResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String errorMessage) {
            // The page is not advanced, and the error footer's retry requests the same page again.
            mAdapter.pauseMore();
            showToast(errorMessage);
        }
    };

    private final JsonHttpResponseHandler mDefaultRefreshHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse fxdResponse) {
            // Stopped first so the spinner ends whether the reply succeeds, is rejected or cannot
            // be parsed.
            mListView.getSwipeRefreshLayout().finishRefresh();
            try {
                if (fxdResponse.isSuccess()) {
                    // Cleared only on success, so a failed refresh keeps the old items on screen.
                    mAdapter.clear();
                    loadDataSuccess(getListFromResponse(fxdResponse.getData()), isLastPage(fxdResponse.getData()));
                    isFirst = false;
                    // Page 1 has just been loaded, so the next load-more asks for page 2.
                    CURRENT_PAGE = 2;
                    if (isGotoLast()) {
                        mListView.getRecyclerView().smoothScrollToPosition(getAdapter().getCount());
                    }
                } else {
                    DialogUtil.showPromptDialog(BasePullRefreshRecyclerViewActivity.this, fxdResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String errorMessage) {
            mListView.getSwipeRefreshLayout().finishRefresh();
            // Nothing else changes on failure: the items and the page stay as before.
            showToast(errorMessage);
        }
    };
}
