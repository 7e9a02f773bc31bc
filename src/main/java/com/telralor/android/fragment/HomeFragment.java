/*
 * Shows the home screen's index items in a RecyclerView, first from a cached JSON copy and then
 * from the network. initData fills the adapter from the preference cache. onResume requests fresh
 * data whenever the network is available. A pull-to-refresh does the same and also notifies a host
 * activity that implements OnHomeRefresh. A successful response both replaces the list and
 * overwrites the cache, so the next start begins from the latest data; the refresh spinner is
 * stopped on every response and when offline.
 */
package com.telralor.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.HomeViewTypeAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseFragment;
import com.telralor.android.biz.FloorManager;
import com.telralor.android.interfaces.OnHomeRefresh;
import com.telralor.android.model.IndexItem;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

/**
 * HomeFragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.gotoTop)
    AppCompatImageView mGotoTop;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.listView)
    RecyclerView mListView;

    private RecyclerArrayAdapter<IndexItem> mAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Shared by onResume and both refresh paths. finishRefresh runs first in each callback, so the
     * spinner stops even when the response is an error.
     */
    private final JsonHttpResponseHandler mGetIndexHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(final FXDResponse response) {
            mSwipeRefreshLayout.finishRefresh();
            if (response.isSuccess()) {
                List<IndexItem> indexList = JsonUtil.getObjectList(response.getData(), IndexItem.class);
                // The raw data string is cached, not the parsed list, so initData can parse it the
                // same way on the next start.
                PreferenceUtil.setUserPref(getContext(), PreferenceUtil.CACHE_HOME_INDEX, response.getData());
                // Clearing and then adding replaces the items instead of appending on repeated
                // loads.
                mAdapter.clear();
                mAdapter.addAll(indexList);
                // These are the same steps as in initData, so cached and fresh loads leave the
                // list in the same focus state.
                mListView.clearFocus();
                mListView.setFocusable(false);
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(final String errorMsg) {
            mSwipeRefreshLayout.finishRefresh();
            showToast(errorMsg);
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // The refresh layout is given this listener, so a pull runs this body; onRefresh below
        // repeats the same steps.
        mSwipeRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    getData();
                    if (getActivity() instanceof OnHomeRefresh) {
                        ((OnHomeRefresh) getActivity()).onHomeRefresh();
                    }
                } else {
                    // Offline, no response will arrive to stop the spinner, so it is stopped here.
                    mSwipeRefreshLayout.finishRefresh();
                    showToast(R.string.no_network);
                }
            }
        });

        // Header with no arrow, progress icon or last-update time and a 14sp title, which moves
        // with the content as it is pulled.
        ClassicsHeader header = new ClassicsHeader(getContext())
                .setSpinnerStyle(SpinnerStyle.Translate);
        header.setArrowBitmap(null);
        header.setEnableLastTime(false);
        header.setProgressDrawable(null);
        header.setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        mSwipeRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        mSwipeRefreshLayout.setRefreshHeader(header);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mListView.setLayoutManager(mLinearLayoutManager);
        // 创建其他自定义Adapter
        mAdapter = initListViewAdapter();
        mListView.setAdapter(mAdapter);
        // Taps do nothing, and long presses are consumed by returning true.
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        mAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return true;
            }
        });
        mAdapter.removeAllHeader();
    }


    @Override
    protected void initData() {
        // With no cached value, the list stays empty until a network response fills it.
        String cachedIndex = PreferenceUtil.getUserPref(getContext(), PreferenceUtil.CACHE_HOME_INDEX, null);
        if (!StringUtil.isEmpty(cachedIndex)){
            List<IndexItem> indexList = JsonUtil.getObjectList(cachedIndex, IndexItem.class);
            mAdapter.clear();
            mAdapter.addAll(indexList);
            mListView.clearFocus();
            mListView.setFocusable(false);
        }
    }

    /**
     * Fetches on every resume, not only the first. Offline, it only shows a toast and keeps
     * whatever cached items are displayed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            getData();
        } else {
            showToast(R.string.no_network);
        }
    }

    /**
     * 获取数据请求
     */
    private void getData() {
        FloorManager.getInstance().apiGetIndex(getContext(), mGetIndexHttpHandler);
    }

    /**
     * Overridable factory, called once from initView to build the list's adapter.
     */
    protected RecyclerArrayAdapter<IndexItem> initListViewAdapter() {
        return new HomeViewTypeAdapter(getContext(), getFragmentManager(), true);
    }

    /**
     * Same steps as the layout's listener in initView, provided for the SwipeRefreshLayout
     * listener interface the class implements.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            getData();
            if (getActivity() instanceof OnHomeRefresh) {
                ((OnHomeRefresh) getActivity()).onHomeRefresh();
            }
        } else {
            mSwipeRefreshLayout.finishRefresh();
            showToast(R.string.no_network);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
