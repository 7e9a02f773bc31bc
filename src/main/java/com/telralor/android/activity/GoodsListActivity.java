/*
 * Shows a paged, pull-to-refresh list of goods narrowed by category, company, search name, price
 * range, sort order, affordability and server-supplied filter items. Criteria come from a
 * deep-link URI's query parameters or from Intent extras written by the static startActivity
 * overloads; beforeInitViewAndData and getBundleData copy them into fields, and onNewIntent reruns
 * both before reloading. For each page the base class calls requestData, which builds a
 * GetGoodsListRequest from the current fields; getListFromResponse parses the reply, keeps the
 * filter items from page one and estimates a page size for the scroll-time page indicator. The
 * sales, order, price and filter controls each change mSort, mDirection, the price bounds or the
 * filter selections, restyle the header, then call onRefresh.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.GoodsAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.GoodsManager;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.MenuCallback;
import com.telralor.android.interfaces.OnFilterItemDialogDismissed;
import com.telralor.android.interfaces.OnGoodsListPriceDialogDismissed;
import com.telralor.android.model.Company;
import com.telralor.android.model.CountOrder;
import com.telralor.android.model.FilterItem;
import com.telralor.android.model.FilterItemChildren;
import com.telralor.android.model.Goods;
import com.telralor.android.model.GoodsCategory;
import com.telralor.android.model.IsAffordMode;
import com.telralor.android.model.PriceOrder;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.StatsType;
import com.telralor.android.model.TargetKey;
import com.telralor.android.model.request.GetGoodsListRequest;
import com.telralor.android.model.response.GetGoodsListResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.GoodsFilterItemView;
import com.telralor.android.view.GoodsListOrderView;
import com.telralor.android.view.GoodsListPriceView;
import com.telralor.android.view.ShoppingCartView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * 商品列表页
 */
public class GoodsListActivity extends BasePullRefreshRecyclerViewActivity<Goods>
        implements View.OnClickListener {
    /**
     * Keys shared by Intent extras and deep-link query parameters; the URI is read with the
     * credit, sort, direction, canBuy, categoryId, supplierPlatformId, goodsName and linkId keys,
     * while extras use targetKey, goodsCategory, company, goodsName and isAffordMode.
     */
    private static final String BUNDLE_KEY_TARGET_KEY = "targetKey";
    private static final String BUNDLE_KEY_GOODS_CATEGORY = "goodsCategory";
    private static final String BUNDLE_KEY_COMPANY = "company";
    private static final String BUNDLE_KEY_SEARCH_TITLE = "searchTitle";
    private static final String BUNDLE_KEY_SORT = "sort";
    private static final String BUNDLE_KEY_DIRECTION = "direction";
    private static final String BUNDLE_KEY_CAN_BUY = "canBuy";
    private static final String BUNDLE_KEY_LOW_CREDIT = "lowCredit";
    private static final String BUNDLE_KEY_HIGH_CREDIT = "highCredit";
    private static final String BUNDLE_KEY_COMPANY_ID = "supplierPlatformId";
    private static final String BUNDLE_KEY_GOODS_CATEGORY_ID = "categoryId";
    private static final String BUNDLE_KEY_GOODS_NAME = "goodsName";
    private static final String BUNDLE_KEY_LINK_ID = "linkId";
    private static final String BUNDLE_KEY_IS_AFFORD_MODE = "isAffordMode";

    /**
     * Starts with no extras, so the constructor defaults apply: no sort or direction, afford mode
     * off, and -1 price bounds, which the header treats as unset.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, TargetKey targetKey) {
        startActivity(context, targetKey, null);
    }

    /**
     * Parcels.wrap turns the model into a Parcelable so getBundleData can unwrap it under the same
     * key; the search title travels as a plain string.
     */
    public static void startActivity(Context context, TargetKey targetKey, String searchTitle) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(BUNDLE_KEY_TARGET_KEY, Parcels.wrap(targetKey));
        intent.putExtra(BUNDLE_KEY_SEARCH_TITLE, searchTitle);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, GoodsCategory goodsCategory) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(BUNDLE_KEY_GOODS_CATEGORY, Parcels.wrap(goodsCategory));
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Company company) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(BUNDLE_KEY_COMPANY, Parcels.wrap(company));
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String goodsName) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(BUNDLE_KEY_GOODS_NAME, goodsName);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, IsAffordMode isAffordMode) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(BUNDLE_KEY_IS_AFFORD_MODE, Parcels.wrap(isAffordMode));
        context.startActivity(intent);
    }

    /**
     * Category and afford mode are separate extras, and getBundleData reads each of them
     * independently.
     */
    public static void startActivity(Context context, GoodsCategory goodsCategory, IsAffordMode isAffordMode) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(BUNDLE_KEY_GOODS_CATEGORY, Parcels.wrap(goodsCategory));
        intent.putExtra(BUNDLE_KEY_IS_AFFORD_MODE, Parcels.wrap(isAffordMode));
        context.startActivity(intent);
    }

    @BindView(R.id.searchText)
    AppCompatTextView mTvSearch;
    @BindView(R.id.shoppingCart)
    ShoppingCartView mShoppingCartView;
    @BindView(R.id.filter)
    AppCompatTextView mTvFilter;
    @BindView(R.id.filterIcon)
    AppCompatImageView filterIcon;
    @BindView(R.id.filterContainer)
    ViewGroup mVgFilterContainer;
    @BindView(R.id.order)
    AppCompatTextView mTvOrder;
    @BindView(R.id.orderIcon)
    AppCompatImageView orderIcon;
    @BindView(R.id.gotoTop)
    AppCompatImageView mGotoTop;
    @BindView(R.id.sales)
    AppCompatTextView mTvSales;
    @BindView(R.id.price)
    AppCompatTextView mTvPrice;
    @BindView(R.id.pageInfo)
    AppCompatTextView mTvPageInfo;
    @BindView(R.id.priceIconUp)
    AppCompatImageView mIvPriceIconUp;
    @BindView(R.id.priceIconDown)
    AppCompatImageView mIvPriceIconDown;
    @BindView(R.id.priceView)
    GoodsListPriceView mPriceView;
    @BindView(R.id.orderView)
    GoodsListOrderView mOrderView;

    /**
     * Last parsed page; the scroll listener reads its total page count, and it uses it only once
     * pageSize is nonzero, which getListFromResponse sets together with this field.
     */
    private GetGoodsListResponse mGoodsListResponse;
    /**
     * 是否可兑换商品
     */
    private IsAffordMode mIsAffordMode;
    /**
     * 分类ID
     */
    private String mGoodsCategoryId;
    /**
     * 商品目录
     */
    private GoodsCategory mGoodsCategory;
    /**
     * 商家
     */
    private Company mCompany = new Company();
    /**
     * Comes only from the targetKey extra and is forwarded unchanged on every list request.
     */
    private TargetKey mTargetKey;
    /**
     * Price bounds where -1 means unset; the URI credit parameters or the price dialog replace
     * them, and any value other than -1 marks the price control as active.
     */
    private long mPriceMini;
    private long mPriceHigh;
    /**
     * Server sort key; this class sets "totalSell", "totalView", "createTime" or "credit", and a
     * deep link may set any string; null means the server's own order.
     */
    private String mSort;
    private String mGoodsName;
    /**
     * Read only from the deep link's linkId parameter, and sent with every page request, null
     * included.
     */
    private String mLinkId;
    /**
     * 排序方向
     */
    private String mDirection;
    /**
     * Zero-based position of the last visible row, updated in onScrolled; it drives both the
     * go-to-top button and the page indicator.
     */
    private int lastVisibleItem;
    /**
     * Estimated items per page; 0 until the first response, which keeps the page indicator hidden.
     */
    private int pageSize;
    /**
     * Server filter items without their first, category entry; null until page one loads, and
     * while null the filter button opens nothing.
     */
    private List<FilterItem> mFilterItem;
    /**
     * The first server filter item, held apart because its selected child overrides mGoodsCategory
     * when each request is built.
     */
    private FilterItem mCategoryFileItem;
    /**
     * The filter popup created on the latest filter tap; a new one is made for every tap.
     */
    private GoodsFilterItemView goodsFilterItemView;

    /**
     * Defaults that stand until an intent, URI or header control changes them.
     */
    public GoodsListActivity() {
        mSort = null;
        mDirection = null;
        mIsAffordMode = IsAffordMode.NO;
        mPriceMini = -1;
        mPriceHigh = -1;
    }

    /**
     * setIntent must come first because beforeInitViewAndData reads getIntent() rather than its
     * argument; both readers assign only values that are present, except the goods name, so
     * criteria missing from the new intent keep their earlier values before onRefresh reloads the
     * list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        beforeInitViewAndData(intent.getExtras());
        getBundleData(getIntent().getExtras());
        onRefresh();
    }

    /**
     * The Bundle argument is not used; all criteria here come from the query string of the
     * Intent's data URI, and nothing happens when there is no URI.
     */
    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Log.i("goodslist*****", uri.toString());
                // Assigned even when the parameter is missing, so a URI without linkId resets
                // mLinkId to null.
                mLinkId = uri.getQueryParameter(BUNDLE_KEY_LINK_ID);
                mGoodsCategoryId = uri.getQueryParameter(BUNDLE_KEY_GOODS_CATEGORY_ID);
                // A bare category with only its id is enough for the request; a category extra
                // read later in getBundleData replaces it.
                if (!StringUtil.isEmpty(mGoodsCategoryId)) {
                    mGoodsCategory = new GoodsCategory();
                    mGoodsCategory.setId(mGoodsCategoryId);
                }
                String companyId = uri.getQueryParameter(BUNDLE_KEY_COMPANY_ID);
                if (!TextUtils.isEmpty(companyId)) {
                    mCompany.setId(companyId);
                }
                String lowCredit = uri.getQueryParameter(BUNDLE_KEY_LOW_CREDIT);
                if (!TextUtils.isEmpty(lowCredit)) {
                    // Long.parseLong requires a decimal integer such as "500"; anything else makes
                    // it throw.
                    mPriceMini = Long.parseLong(lowCredit);
                }
                String highCredit = uri.getQueryParameter(BUNDLE_KEY_HIGH_CREDIT);
                if (!TextUtils.isEmpty(highCredit)) {
                    mPriceHigh = Long.parseLong(highCredit);
                }
                String sort = uri.getQueryParameter(BUNDLE_KEY_SORT);
                if (!TextUtils.isEmpty(sort)) {
                    mSort = sort;
                }
                String direction = uri.getQueryParameter(BUNDLE_KEY_DIRECTION);
                if (!TextUtils.isEmpty(direction)) {
                    mDirection = direction;
                }
                String canBuy = uri.getQueryParameter(BUNDLE_KEY_CAN_BUY);
                // Only the exact value "1" turns afford mode on; any other value leaves the
                // current mode in place.
                if ("1".equals(canBuy)) {
                    mIsAffordMode = IsAffordMode.YES;
                }
                String goodsName = uri.getQueryParameter(BUNDLE_KEY_GOODS_NAME);
                if (!TextUtils.isEmpty(goodsName)) {
                    mGoodsName = goodsName;
                    mTvSearch.setText(mGoodsName);
                }
            }
        }
    }

    /**
     * Extras override URI values for category, afford mode, company and target key only when
     * present, but the goods name is reassigned every time, so an intent without a goodsName extra
     * clears a name taken from the URI.
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        if (bundle != null) {
            Parcelable parcelableGoodsCategory = bundle.getParcelable(BUNDLE_KEY_GOODS_CATEGORY);
            if (parcelableGoodsCategory != null) {
                mGoodsCategory = Parcels.unwrap(parcelableGoodsCategory);
            }
            Parcelable affordMode = bundle.getParcelable(BUNDLE_KEY_IS_AFFORD_MODE);
            if (affordMode != null) {
                mIsAffordMode = Parcels.unwrap(affordMode);
            }
            Parcelable parcelableCompany = bundle.getParcelable(BUNDLE_KEY_COMPANY);
            if (parcelableCompany != null) {
                // The unwrapped company replaces the default instance, so a supplier id taken from
                // the URI is dropped when a company extra is also supplied.
                mCompany = Parcels.unwrap(parcelableCompany);
            }
            Parcelable parcelableTargetKey = bundle.getParcelable(BUNDLE_KEY_TARGET_KEY);
            if (parcelableTargetKey != null) {
                mTargetKey = Parcels.unwrap(parcelableTargetKey);
            }
            mGoodsName = bundle.getString(BUNDLE_KEY_GOODS_NAME);
            mTvSearch.setText(mGoodsName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Runs on every return to the screen: refreshes the cart badge, then restyles the header to
     * match mSort so deep-link or earlier criteria show as selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume so the badge reflects items added on other screens.
        getStatsInfo();
        // onSalesClick flips mIsSalesSelected and reloads the list, so the flag is cleared first to
        // keep the sales sort selected.
        if ("totalSell".equals(mSort)) {
            // Both dropdowns are closed first so that no menu stays open over the reloaded list.
            if (mOrderView.isExpand()) {
                mOrderView.collapse();
                onOrderViewExpand(false);
            }
            if (mPriceView.isExpand()) {
                mPriceView.collapse();
                onPriceViewExpand(false);
            }
            mIsSalesSelected = false;
            onSalesClick();
        } else if ("totalView".equals(mSort)) {
            onOrderViewItemClicked();
            mTvOrder.setText("默认排序");
            onOrderViewExpand(false);
        } else if ("credit".equals(mSort)) {
            // Arrows follow mDirection: ASC highlights the up arrow, DESC the down arrow, anything
            // else neither; a set bound alone also counts, so direction null with mPriceMini 100
            // leaves both arrows plain but turns the price label blue.
            onPriceViewExpand(false);
            boolean priceExist = false;
            if (PriceOrder.ASC.getType().equals(mDirection)) {
                mIvPriceIconUp.setImageResource(R.mipmap.splb_jg1a);
                mIvPriceIconDown.setImageResource(R.mipmap.splb_jg2);
                priceExist = true;
            } else if (PriceOrder.DESC.getType().equals(mDirection)) {
                mIvPriceIconUp.setImageResource(R.mipmap.splb_jg1);
                mIvPriceIconDown.setImageResource(R.mipmap.splb_jg2b);
                priceExist = true;
            } else {
                mIvPriceIconUp.setImageResource(R.mipmap.splb_jg1);
                mIvPriceIconDown.setImageResource(R.mipmap.splb_jg2);
            }
            if (mPriceMini != -1 || mPriceHigh != -1) {
                priceExist = true;
            }
            if (priceExist) {
                mTvPrice.setTextColor(getResources().getColor(R.color.font_blue));
                mTvOrder.setTextColor(getResources().getColor(R.color.textcolor_333333));
                mTvOrder.setText("默认排序");
                mTvSales.setTextColor(getResources().getColor(R.color.textcolor_333333));
            } else {
                mTvPrice.setTextColor(getResources().getColor(R.color.textcolor_333333));
            }
        }
    }

    /**
     * Fades from transparent to opaque over the given milliseconds; the go-to-top button uses 500.
     */
    private AlphaAnimation getAppearAnimation(long duration) {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    private AlphaAnimation getDisappearAnimation(long duration) {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    /**
     * Asks for the cart total; the handler below applies it to the cart badge.
     */
    private void getStatsInfo() {
        HelperManager.getInstance()
                .apiGetStatsInfo(this, StatsType.shoppingCartTotalNumber(), mGetStatsInfoHttpHandler);
    }

    /**
     * A reply with the success flag is parsed into StatsInfo; a reply without it shows a prompt
     * dialog, and a request failure shows the error text as a toast.
     */
    private final JsonHttpResponseHandler mGetStatsInfoHttpHandler =
            new FXDHttpResponseHandler() {
                @Override
                public void onSuccess(FXDResponse response) {
                    if (response.isSuccess()) {
                        StatsInfo statsInfo =
                                JsonUtil.getObject(response.getData(), StatsInfo.class);
                        initShoppingCartNumber(statsInfo);
                    } else {
                        DialogUtil.showPromptDialog(GoodsListActivity.this, response);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    showToast(errorMsg);
                }
            };

    /**
     * 初始化已加入购物车中的商品数量
     *
     * @param statsInfo 统计信息
     */
    private void initShoppingCartNumber(StatsInfo statsInfo) {
        // A null StatsInfo leaves the badge at its previous count.
        if (statsInfo != null) {
            mShoppingCartView.setShoppingCartCount(statsInfo.getCartTotalNum());
        }
    }

    /**
     * Highlights only the order label, greying sales and price and clearing the price view and
     * arrows; the caller sets mSort and mDirection, and the price bounds are left as they were.
     * Clearing mIsSalesSelected makes the next sales tap select sales.
     */
    private void onOrderViewItemClicked() {
        mIsSalesSelected = false;
        mTvSales.setTextColor(ContextCompat.getColor(this, R.color.textcolor_333333));
        mTvOrder.setTextColor(ContextCompat.getColor(this, R.color.font_blue));
        mTvPrice.setTextColor(getResources().getColor(R.color.textcolor_333333));
        mPriceView.clearStatus();
        mIvPriceIconUp.setImageResource(R.mipmap.splb_jg1);
        mIvPriceIconDown.setImageResource(R.mipmap.splb_jg2);
    }

    @Override
    protected void initView() {
        super.initView();
        // Drives the page indicator and the go-to-top button from the scroll position.
        getListView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // pageSize is 0 before the first page is parsed, so no indicator is shown until
                // then.
                if (pageSize != 0) {
                    // Page number is the ceiling of lastVisibleItem / pageSize, at least 1: with
                    // pageSize 20, position 45 gives 2 plus a remainder, so 3; position 40 gives
                    // exactly 2.
                    int current = lastVisibleItem / pageSize;
                    if (lastVisibleItem % pageSize > 0) {
                        current += 1;
                    }
                    if (current == 0) {
                        current = 1;
                    }
                    // Clamped so the text never exceeds the total; a computed 4 with 3 pages shows
                    // "3/3".
                    if (current > mGoodsListResponse.getTotalPage()) {
                        mTvPageInfo.setText(String.format(Locale.getDefault(), "%d/%d",
                                mGoodsListResponse.getTotalPage(), mGoodsListResponse.getTotalPage()));
                    } else {
                        mTvPageInfo.setText(String.format(Locale.getDefault(), "%d/%d",
                                current, mGoodsListResponse.getTotalPage()));
                    }
                    // The indicator is visible only while the list is moving and hides once
                    // scrolling stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mTvPageInfo.setVisibility(View.INVISIBLE);
                    } else {
                        mTvPageInfo.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = getLayoutManager().findLastVisibleItemPosition();
                // The button appears once the last visible position passes 6; the visibility
                // checks keep the fade from restarting on every scroll event.
                if (lastVisibleItem > 6) {
                    if (mGotoTop.getVisibility() != View.VISIBLE) {
                        mGotoTop.startAnimation(getAppearAnimation(500));
                        mGotoTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mGotoTop.getVisibility() != View.INVISIBLE) {
                        mGotoTop.startAnimation(getDisappearAnimation(500));
                        mGotoTop.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Applies the price dialog's result: sort direction, price bounds and header styling, then
        // a reload.
        mPriceView.setOnGoodsListPriceDialogDismissed(new OnGoodsListPriceDialogDismissed() {
            @Override
            public void onClose() {

            }

            @Override
            public void onDismiss(long mPriceMini, long mPriceHigh, int priceOrder) {
                onPriceViewExpand(false);
                boolean priceExist = false;
                // priceOrder 0 means ascending and 1 descending, both sorting by "credit"; any
                // other value resets the arrows but leaves mSort and mDirection as they were.
                if (priceOrder == 0) {
                    mDirection = PriceOrder.ASC.getType();
                    mSort = "credit";
                    mIvPriceIconUp.setImageResource(R.mipmap.splb_jg1a);
                    mIvPriceIconDown.setImageResource(R.mipmap.splb_jg2);
                    priceExist = true;
                } else if (priceOrder == 1) {
                    mDirection = PriceOrder.DESC.getType();
                    mSort = "credit";
                    mIvPriceIconUp.setImageResource(R.mipmap.splb_jg1);
                    mIvPriceIconDown.setImageResource(R.mipmap.splb_jg2b);
                    priceExist = true;
                } else {
                    mIvPriceIconUp.setImageResource(R.mipmap.splb_jg1);
                    mIvPriceIconDown.setImageResource(R.mipmap.splb_jg2);
                }
                // The callback parameters shadow the fields, so the qualified names are needed to
                // copy the dialog's bounds into the activity.
                GoodsListActivity.this.mPriceMini = mPriceMini;
                GoodsListActivity.this.mPriceHigh = mPriceHigh;
                // A bound other than -1 marks the price control active even when no price order
                // was chosen.
                if (GoodsListActivity.this.mPriceMini != -1 || GoodsListActivity.this.mPriceHigh != -1) {
                    priceExist = true;
                }
                if (priceExist) {
                    mTvPrice.setTextColor(getResources().getColor(R.color.font_blue));
                    mTvOrder.setTextColor(getResources().getColor(R.color.textcolor_333333));
                    mTvOrder.setText("默认排序");
                    mTvSales.setTextColor(getResources().getColor(R.color.textcolor_333333));
                } else {
                    mTvPrice.setTextColor(getResources().getColor(R.color.textcolor_333333));
                }

                // Reloads on every dismissal, whether or not the criteria changed.
                onRefresh();

            }
        });

        // Both menu entries sort descending by their key; any other item id only closes the menu,
        // without a reload.
        mOrderView.setMenuCallback(new MenuCallback() {
            @Override
            public void onMenuItemClick(int menuItemId) {
                boolean needRefresh = true;
                switch (menuItemId) {
                    case R.id.createTime:
                        mDirection = CountOrder.DESC.getType();
                        mSort = "createTime";
                        onOrderViewItemClicked();
                        mTvOrder.setText("最新上架");
                        break;
                    case R.id.totalView:
                        mDirection = CountOrder.DESC.getType();
                        mSort = "totalView";
                        onOrderViewItemClicked();
                        mTvOrder.setText("默认排序");
                        break;
                    default:
                        needRefresh = false;
                        break;
                }
                // Runs after mSort is updated so the collapsed order label stays blue for
                // "createTime" or "totalView".
                onOrderViewExpand(false);
                if (needRefresh) {
                    onRefresh();
                }
            }
        });
        // Long-pressing the search box scrolls to the top, the same as the go-to-top button.
        mTvSearch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                getListView().getRecyclerView().smoothScrollToPosition(0);
                return true;
            }
        });
    }

    @Override
    protected RecyclerArrayAdapter<Goods> initListViewAdapter() {
        return new GoodsAdapter(this);
    }

    /**
     * 获取商品列表请求参数
     *
     * @param page 页码
     * @return 商品列表请求
     */
    private GetGoodsListRequest getGoodsListRequest(int page) {
        GetGoodsListRequest request = new GetGoodsListRequest();
        request.setPage(page);
        request.setName(mGoodsName);
        request.setDirection(mDirection);
        request.setSort(mSort);
        request.setIsAfford(mIsAffordMode);
        request.setPriceMini(mPriceMini);
        request.setPriceHigh(mPriceHigh);
        request.setFilterItems(mFilterItem);
        request.setLinkId(mLinkId);
        // A category chosen in the filter popup overwrites mGoodsCategory, creating one if needed;
        // for example a child with id "12" replaces a category id from the URI and persists into
        // later requests.
        if (mCategoryFileItem != null) {
            FilterItemChildren filterItemChildren = mCategoryFileItem.getSelectedFilterItemChildren();
            if (filterItemChildren != null) {
                if (mGoodsCategory == null) {
                    mGoodsCategory = new GoodsCategory();
                }
                mGoodsCategory.setId(filterItemChildren.getId());
                mGoodsCategory.setName(filterItemChildren.getName());
            }
        }
        request.setGoodsCategory(mGoodsCategory);
        request.setCompany(mCompany);
        request.setTargetKey(mTargetKey);
        return request;
    }

    /**
     * The base class supplies the page number and the handler that later reaches
     * getListFromResponse.
     */
    @Override
    protected void requestData(int page, JsonHttpResponseHandler responseHandler) {
        GoodsManager.getInstance().apiGetGoodsList(this, getGoodsListRequest(page), responseHandler);
    }

    /**
     * Only page one replaces the filter items, so loading further pages does not disturb the
     * filter lists.
     */
    @Override
    protected List<Goods> getListFromResponse(String responseString) {
        mGoodsListResponse = JsonUtil.getObject(responseString, GetGoodsListResponse.class);
        if (mGoodsListResponse.getCurrentPage() == 1) {
            refreshFilterItem(mGoodsListResponse.getFilterItems());
        }
        // Items so far divided by the current page: 20 in the adapter plus 20 new on page 2 gives
        // 40 / 2 = 20.
        pageSize = (getAdapter().getCount() + mGoodsListResponse.getList().size()) / mGoodsListResponse.getCurrentPage();
        return mGoodsListResponse.getList();
    }

    /**
     * A null or empty list keeps the previous filters; otherwise the first entry becomes the
     * category item and the rest replace mFilterItem, carrying over earlier selections.
     */
    private void refreshFilterItem(List<FilterItem> filterItemList) {
        if (filterItemList == null || filterItemList.size() == 0) {
            return;
        }
        // remove(0) changes the response's own list, so mFilterItem never contains the category
        // entry.
        FilterItem filterItemTemp = filterItemList.remove(0);
        if (filterItemTemp != null && mCategoryFileItem != null) {
            //保留原有分类项的选择信息
            filterItemTemp.setSelectedFilterItemChildren(mCategoryFileItem.getSelectedFilterItemChildren());
        }
        //第一项为分类项
        mCategoryFileItem = filterItemTemp;

        // Selections are matched by key to the previous list, so a filter the server sends again
        // keeps its chosen child and index after a refresh.
        for (FilterItem filterItem : filterItemList) {
            FilterItem selectedFilterItem = getSelectedFilterItemChildrenByKey(filterItem.getKey());
            if (selectedFilterItem != null) {
                filterItem.setSelectedFilterItemChildren(selectedFilterItem.getSelectedFilterItemChildren());
                filterItem.setChildrenSelectedIndex(selectedFilterItem.getChildrenSelectedIndex());
            }
        }
        mFilterItem = filterItemList;
    }

    /**
     * Linear search of the previous filter list for the first item with the given key; returns
     * null when there is no previous list or no match.
     */
    private FilterItem getSelectedFilterItemChildrenByKey(String key) {
        if (mFilterItem != null) {
            for (FilterItem filterItem : mFilterItem) {
                if (filterItem != null && filterItem.getKey().equals(key)) {
                    return filterItem;
                }
            }
        }
        return null;
    }

    /**
     * Parses the response separately from getListFromResponse; the last page is the one whose
     * current page equals the total, such as 3 of 3.
     */
    @Override
    protected boolean isLastPage(String responseString) {
        GetGoodsListResponse response = JsonUtil.getObject(responseString, GetGoodsListResponse.class);
        return response.getCurrentPage() == response.getTotalPage();
    }

    /**
     * A row without a goods id shows a toast instead of opening the details screen.
     */
    @Override
    protected void onListItemClick(int position, Goods data) {
        if (data == null || StringUtil.isEmpty(data.getId())) {
            showToast("无法获取商品ID");
        } else {
            GoodsDetailsActivity.startActivity(this, data.getId());
        }
    }

    /**
     * The string "-1" as the selected index means no child is chosen, so any other value counts as
     * an active filter.
     */
    private boolean hasFilter(List<FilterItem> filterItems) {
        for (FilterItem filterItem : filterItems) {
            if (!filterItem.getChildrenSelectedIndex().equals("-1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each header tap first closes whichever other dropdown is open, so at most one menu is
     * expanded at a time.
     */
    @OnClick({R.id.shoppingCart, R.id.gotoTop, R.id.menuBack, R.id.searchText,
            R.id.orderContainer, R.id.salesContainer, R.id.priceContainer, R.id.filterContainer})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.shoppingCart:
                //我的购物车
                MyShoppingCartActivity.startActivity(this);
                break;
            case R.id.gotoTop:
                getListView().getRecyclerView().smoothScrollToPosition(0);
                break;
            case R.id.menuBack:
                onBackPressed();
                break;
            case R.id.searchText:
                // The order menu is closed before leaving for the search screen, so it is not left
                // open on return.
                if (mOrderView.isExpand()) {
                    mOrderView.collapse();
                    onOrderViewExpand(false);
                }
                // 收起排序菜单后打开搜索页
                SearchActivity.startActivity(this);
                break;
            case R.id.orderContainer:
                if (mPriceView.isExpand()) {
                    mPriceView.collapse();
                    onPriceViewExpand(false);
                }
                if (mOrderView.isExpand()) {
                    mOrderView.collapse();
                    onOrderViewExpand(false);
                } else {
                    mOrderView.expand();
                    onOrderViewExpand(true);
                }
                break;
            case R.id.salesContainer:
                if (mOrderView.isExpand()) {
                    mOrderView.collapse();
                    onOrderViewExpand(false);
                }
                if (mPriceView.isExpand()) {
                    mPriceView.collapse();
                    onPriceViewExpand(false);
                }
                onSalesClick();
                break;
            case R.id.priceContainer:
                if (mOrderView.isExpand()) {
                    mOrderView.collapse();
                    onOrderViewExpand(false);
                }
                if (mPriceView.isExpand()) {
                    mPriceView.collapse();
                    onPriceViewExpand(false);
                } else {
                    // The dialog receives the current bounds, high first and low second, so it
                    // opens showing them.
                    mPriceView.expand(mPriceHigh, mPriceMini);
                    onPriceViewExpand(true);
                }
                break;
            case R.id.filterContainer:
                if (mPriceView.isExpand()) {
                    mPriceView.collapse();
                    onPriceViewExpand(false);
                }
                if (mOrderView.isExpand()) {
                    mOrderView.collapse();
                    onOrderViewExpand(false);
                }
                // The container is disabled while the popup is open and re-enabled in
                // onFilterItemDialogDismissed, which stops a second popup from being stacked.
                if (mFilterItem != null) {
                    mVgFilterContainer.setEnabled(false);
                    goodsFilterItemView = new GoodsFilterItemView(GoodsListActivity.this, mFilterItem, mCategoryFileItem, mPriceMini, mPriceHigh);
                    goodsFilterItemView.setOnFilterItemDialogDismissed(onFilterItemDialogDismissed);
                    // A freshly inflated layout serves only as the anchor view for showAtLocation,
                    // placing the popup at the end edge 500 pixels down.
                    goodsFilterItemView.showAtLocation(getLayoutInflater().inflate(R.layout.activity_goods_list, null), Gravity.END, 0, 500);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sales toggle state; onOrderViewItemClicked clears it, and onResume clears it before
     * re-selecting sales.
     */
    private boolean mIsSalesSelected = false;

    /**
     * Toggles between "totalSell" and "totalView": the first tap selects sales in blue, a second
     * tap returns to "totalView" in grey; mDirection is not touched, price and order styling are
     * reset, and the list reloads.
     */
    private void onSalesClick() {
        mIsSalesSelected = !mIsSalesSelected;
        if (mIsSalesSelected) {
            mSort = "totalSell";
            mTvSales.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                    R.color.font_blue));
        } else {
            mSort = "totalView";
            mTvSales.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                    R.color.textcolor_333333));
        }
        mTvPrice.setTextColor(getResources().getColor(R.color.textcolor_333333));
        mPriceView.clearStatus();
        mTvOrder.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                R.color.textcolor_333333));
        mTvOrder.setText("默认排序");
        mIvPriceIconUp.setImageResource(R.mipmap.splb_jg1);
        mIvPriceIconDown.setImageResource(R.mipmap.splb_jg2);
        onRefresh();
    }

    /**
     * Changes only the price label colour, blue while the dialog is open; callers that have an
     * active price sort or range turn it blue again afterwards.
     */
    private void onPriceViewExpand(boolean expand) {
        if (expand) {
            mTvPrice.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                    R.color.font_blue));
        } else {
            mTvPrice.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                    R.color.textcolor_333333));
        }
    }

    /**
     * Swaps the arrow icon; when closed, the label stays blue only if mSort is one of the order
     * menu's keys, otherwise it turns grey.
     */
    private void onOrderViewExpand(boolean expand) {
        Drawable icon = null;
        if (expand) {
            mTvOrder.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                    R.color.font_blue));
            icon = ContextCompat.getDrawable(GoodsListActivity.this,
                    R.mipmap.sy_9144b);
        } else {
            icon = ContextCompat.getDrawable(GoodsListActivity.this,
                    R.mipmap.sy_9144a);
            if ("totalView".equals(mSort) || "createTime".equals(mSort)) {
                mTvOrder.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                        R.color.font_blue));
            } else {
                mTvOrder.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                        R.color.textcolor_333333));
            }
        }
        if (icon != null) {
            orderIcon.setImageDrawable(icon);
        }
    }


    /**
     * The popup was given the same mFilterItem list and mCategoryFileItem, and this reads their
     * selections after it closes to set the label and icon, re-enables the container and reloads.
     */
    private final OnFilterItemDialogDismissed onFilterItemDialogDismissed = new OnFilterItemDialogDismissed() {
        @Override
        public void onDismiss() {
            mVgFilterContainer.setEnabled(true);
            Drawable drawable;
            if (hasFilter(mFilterItem) || (mCategoryFileItem.getSelectedFilterItemChildren() != null)) {
                mTvFilter.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                        R.color.font_blue));
                drawable = ContextCompat.getDrawable(GoodsListActivity.this,
                        R.mipmap.sy_9145b);
            } else {
                mTvFilter.setTextColor(ContextCompat.getColor(GoodsListActivity.this,
                        R.color.textcolor_333333));
                drawable = ContextCompat.getDrawable(GoodsListActivity.this,
                        R.mipmap.sy_9145a);
            }
            if (drawable != null) {
                filterIcon.setImageDrawable(drawable);
            }
            onRefresh();
        }
    };

    /**
     * In afford mode the empty message names the user's credit unit from UserManager; otherwise it
     * is a generic no-results message.
     */
    @Override
    protected String getEmptyPrompt() {
        return mIsAffordMode == IsAffordMode.YES
                ? String.format(Locale.CHINA,
                "您的%s余额不足，没有可兑换商品",
                UserManager.getInstance().getCreditName(this))
                : "没有找到指定条件下的商品";
    }
}
