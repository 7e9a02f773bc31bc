/*
 * Shows the shopping home tab: a list of home items, a cart-count badge and a button that jumps
 * back to the top. On creation the list is filled from the shop data cached by the last successful
 * load. On each resume, and on pull-to-refresh, getData sends two independent requests. The shop
 * reply replaces the list, refreshes the cache and then requests the guess-you-like goods, which
 * are appended as one extra item. The stats reply updates the cart badge and may offer a
 * greeting-card dialog.
 */
package com.telralor.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.activity.GoodsCategoryActivity;
import com.telralor.android.activity.GreetingCardDetailActivity;
import com.telralor.android.activity.MyShoppingCartActivity;
import com.telralor.android.activity.SearchActivity;
import com.telralor.android.adapter.HomeViewTypeAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseFragment;
import com.telralor.android.biz.FloorManager;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;
import com.telralor.android.model.RecommendedGoodsType;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.StatsType;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 首页购物
 */

public class ShoppingFragment extends BaseFragment implements View.OnClickListener , SwipeRefreshLayout.OnRefreshListener{

    /**
     * Shown once the list scrolls past its first three positions. It is toggled between VISIBLE
     * and INVISIBLE, so it keeps its layout space while hidden.
     */
    @BindView(R.id.gotoTop)
    AppCompatImageView mGotoTop;

    /**
     * Cart badge. It shows the count, shows "99+" above 99, and is hidden when the count is zero
     * or less.
     */
    @BindView(R.id.shoppingCartCount)
    AppCompatTextView mTvShoppingCartCount;

    @BindView(R.id.listView)
    EasyRecyclerView mListView;

    /**
     * Every refresh started here must be ended with finishRefresh. The shop handler does this on
     * success and on failure, and the listener below does it at once when offline.
     */
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Null until initView assigns it. initData and every response handler call it directly, so
     * initView must run first.
     */
    private RecyclerArrayAdapter<IndexItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initView(View rootView) {

        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // When offline no request is sent and no handler will end the refresh, so it is
                // finished here to stop the spinner.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    getData();
                } else {
                    mSwipeRefreshLayout.finishRefresh();
                    showToast(R.string.no_network);
                }
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(getContext());

        mListView.setLayoutManager(mLinearLayoutManager);
        // The adapter is stored in mAdapter in the same statement, so the listeners below and all
        // later loads use the instance the list shows.
        mListView.setAdapterWithProgress(mAdapter = initListViewAdapter());

        // 关闭列表越界的阴影效果
        mListView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        // Returning true marks the long press as handled, so nothing further reacts to it.
        mAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return true;
            }
        });

        mListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step. For example, with adapter position 3 (the fourth
                // item) at the top the button shows; with position 2 it hides.
                if (mLinearLayoutManager.findFirstVisibleItemPosition() >= 3) {
                    setGotoTopViewVisibility(true);
                } else {
                    setGotoTopViewVisibility(false);
                }
            }
        });
    }

    /**
     * 设置 去顶部按钮 是否可见
     */
    private void setGotoTopViewVisibility(boolean visibility) {
        // The current state is checked first, so the frequent calls from the scroll listener skip
        // repeated setVisibility calls.
        if (visibility) {
            if (mGotoTop.getVisibility() != View.VISIBLE) {
                mGotoTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (mGotoTop.getVisibility() != View.INVISIBLE) {
                mGotoTop.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    protected void initData() {
        // Shows the shop list cached by the last successful load before any network reply arrives.
        // The key must match the one written in mGetShopHttpHandler. With no cache the list is
        // left untouched.
        String cacheShopping = PreferenceUtil.getUserPref(getContext(), PreferenceUtil.CACHE_HOME_SHOP, null);
        if (!StringUtil.isEmpty(cacheShopping)) {
            List<IndexItem> list = JsonUtil.getObjectList(cacheShopping, IndexItem.class);

            // The list is cleared first so the cache replaces its rows instead of adding to them.
            // The shop handler repeats the same clear, add and unfocus steps.
            mAdapter.clear();
            mAdapter.addAll(list);
            mListView.clearFocus();
            mListView.setFocusable(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from the cart. When offline, the
        // current or cached list stays and no message is shown.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            getData();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {

        // 获取商城首页
        FloorManager.getInstance().apiGetShop(getContext(), mGetShopHttpHandler);

        // 首页统计数据
        HelperManager.getInstance().apiGetStatsInfo(getContext(), StatsType.all(),
                mGetStatsInfoHttpHandler);
    }

    /**
     * Failures are ignored, so the badge keeps whatever state it had before.
     */
    private final JsonHttpResponseHandler mGetStatsInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onFail(String errorMsg) {
        }

        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                StatsInfo mStatsInfo = JsonUtil.getObject(response.getData(), StatsInfo.class);
                initShoppingCartNumber(mStatsInfo);
            }
        }
    };

    /**
     * A null StatsInfo changes nothing. For example, 150 gives "99+" at 7sp, 42 gives "42" at
     * 10sp, and 0 hides the badge.
     */
    private void initShoppingCartNumber(StatsInfo statsInfo) {
        if (statsInfo != null) {
            int cartCount = statsInfo.getCartTotalNum();
            if (cartCount > 0) {
                if (cartCount > 99) { // 大于99 显示为99+
                    mTvShoppingCartCount.setText("99+");
                    mTvShoppingCartCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                } else {
                    mTvShoppingCartCount.setText(String.valueOf(cartCount));
                    mTvShoppingCartCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }
                mTvShoppingCartCount.setVisibility(View.VISIBLE);
            } else {
                mTvShoppingCartCount.setVisibility(View.INVISIBLE);
            }

            int newGreetingCard = statsInfo.getNewGreetingCard();
            // The stats give the id of the new card (0 when there is none), passed to the dialog
            // as a string. Because stats load on every resume, the dialog can reappear each time.
            if (newGreetingCard > 0) {
                showHasGreetingCardDialog(String.valueOf(newGreetingCard));
            }
        }
    }

    /**
     * Show has greeting card dialog.
     */
    private void showHasGreetingCardDialog(final String id) {
        // The dialog cannot be cancelled, so the user must pick a button. Confirming opens the
        // card detail only for a non-empty id, and the negative button's listener does nothing of
        // its own.
        new IOSAlertDialog(getContext())
                .builder()
                .setTitle(R.string.system_prompt)
                .setCancelable(false)
                .setMessage("您有一张企业祝福贺卡,是否现在查收?")
                .setPositiveButton("查收", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtil.isEmpty(id)) {
                            GreetingCardDetailActivity.startActivity(getContext(), id);
                        }
                    }
                })
                .setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();

    }

    /**
     * 商城首页
     */
    private final JsonHttpResponseHandler mGetShopHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onFail(String errorMsg) {
            // On a transport failure the list keeps its earlier or cached rows, and only the
            // message is shown.
            mSwipeRefreshLayout.finishRefresh();
            showToast(errorMsg);
        }

        @Override
        public void onSuccess(FXDResponse response) {
            // The refresh is ended before the success check, so the spinner also stops when the
            // server returns an error code.
            mSwipeRefreshLayout.finishRefresh();

            if (response.isSuccess()) {

                List<IndexItem> list = JsonUtil.getObjectList(response.getData(), IndexItem.class);
                // The raw data string is stored, which is the same form initData parses with
                // getObjectList.
                PreferenceUtil.setUserPref(getContext(), PreferenceUtil.CACHE_HOME_SHOP, response.getData());
                mAdapter.clear();
                mAdapter.addAll(list);
                mListView.clearFocus();
                mListView.setFocusable(false);

                // The guess-you-like request is sent only after the list has been replaced. Its
                // item therefore lands after the shop rows rather than being wiped by the clear.
                FloorManager.getInstance().apiGetRecommendedGoods(getContext(), RecommendedGoodsType.GUESS_YOU_LIKE,
                        "", mGuessYouLikeHttpHandler);
            } else {
                // On an error reply the list and the cache are left unchanged.
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }
    };

    /**
     * 猜你喜欢
     */
    private final JsonHttpResponseHandler mGuessYouLikeHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onFail(String errorMsg) {
        }

        // All returned floors are wrapped in a single IndexItem of type 88888 and appended at the
        // end. A null or empty list adds nothing, and failures are ignored.
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                List<Floor> floorList = JsonUtil.getObjectList(response.getData(), Floor.class);
                if (floorList != null && floorList.size() > 0) {
                    IndexItem indexItem = new IndexItem();
                    indexItem.setType(88888L);
                    indexItem.setFloorList(floorList);

                    mAdapter.add(indexItem);
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // Unlike the SmartRefreshLayout listener, this path ends no refresh when offline.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            getData();
        } else {
            showToast(R.string.no_network);
        }
    }

    @Override
    @OnClick({R.id.shoppingCart, R.id.gotoTop, R.id.search, R.id.category})
    public void onClick(View view) {
        // Butter Knife routes the four bound ids here. Any other view falls through to default and
        // is ignored.
        switch (view.getId()) {
            case R.id.search:
                SearchActivity.startActivity(getContext());
                break;
            case R.id.shoppingCart:
                MyShoppingCartActivity.startActivity(getContext());
                break;
            case R.id.gotoTop:
                // 返回列表顶部
                mListView.scrollToPosition(0);
                break;
            case R.id.category:
                GoodsCategoryActivity.startActivity(getContext());
                break;
            default:
                break;
        }
    }

    /*
     * Instantiates a new list view adapter.
     *
     * @return the recycler array adapter< index item>
     */
    protected RecyclerArrayAdapter<IndexItem> initListViewAdapter() {
        // Protected, so a subclass can supply a different adapter. initView stores whatever this
        // returns in mAdapter.
        return new HomeViewTypeAdapter(getContext(), getFragmentManager(), false);
    }
}
