/*
 * Shows one product's detail page. The goods id comes from an intent extra or from the "goodsId"
 * query parameter of a launch URI. The detail is requested with the region ids of a cached default
 * address, or -1 for each when none is cached, and initGoodsDetail fills the banner, name, tags,
 * coupon block, branch, stock, address, promotions, price and HTML description from the response.
 * The bottom bar either opens order confirmation for type 200001 or adds to the cart, running a
 * flying-image animation and then refreshing the cart count. Picking an address re-requests the
 * detail through the same handler, so the page renders again for that region. The mGoodsDetail
 * field holds the latest detail for the click handlers, and mStatsInfo holds the latest cart
 * count.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.adapter.GoodsPromotionAdapter;
import com.telralor.android.adapter.GoodsTagAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.AddressManager;
import com.telralor.android.biz.GoodsManager;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.biz.ShoppingCartManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.AddShoppingCartCallback;
import com.telralor.android.interfaces.IAddShopListener;
import com.telralor.android.interfaces.MenuCallback;
import com.telralor.android.interfaces.ScrollViewListener;
import com.telralor.android.model.Address;
import com.telralor.android.model.AreaRestrict;
import com.telralor.android.model.Company;
import com.telralor.android.model.CompanyBranch;
import com.telralor.android.model.GoodsDetail;
import com.telralor.android.model.GoodsPromotion;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.StatsType;
import com.telralor.android.utils.AddShoppingCartAnimUtils;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.utils.WebViewUtil;
import com.telralor.android.utils.WindowManagerUtil;
import com.telralor.android.view.AddressBottomDialog;
import com.telralor.android.view.BannerNetworkImageHolderViewForGoodsDetail;
import com.telralor.android.view.ConvenientBannerDialogView;
import com.telralor.android.view.FixedHeightListView;
import com.telralor.android.view.GoodsBottomView;
import com.telralor.android.view.IOSAlertDialog;
import com.telralor.android.view.MenuPopupWindow;
import com.telralor.android.view.ObservableScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;
import java.util.Locale;

/**
 * 商品详情页
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener, MenuCallback, AddShoppingCartCallback {

    /**
     * Extra key written by startActivity and read back by getBundleData, so both must use the same
     * string.
     */
    private static final String BUNDLE_KEY_GOODS_ID = "goodsId";

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;

    @BindView(R.id.banner)
    ConvenientBanner mBanner;

    @BindView(R.id.bannerCover)
    AppCompatImageView mIvBannerCover;

    @BindView(R.id.gotoTop)
    AppCompatImageView mGotoTop;

    @BindView(R.id.name)
    AppCompatTextView mTvName;

    @BindView(R.id.typeName)
    AppCompatTextView mTvTypeName;

    @BindView(R.id.tagsListView)
    RecyclerView mTagsListView;

    @BindView(R.id.receiveContainer)
    ViewGroup mVgReceiveContainer;

    @BindView(R.id.receiveEndTime)
    AppCompatTextView mTvReceiveEndTime;

    @BindView(R.id.useTime)
    AppCompatTextView mTvUseTime;

    @BindView(R.id.useRule)
    AppCompatTextView mTvUseRule;

    @BindView(R.id.shopPrice)
    AppCompatTextView mTvShopPrice;

    @BindView(R.id.company)
    AppCompatTextView mTvCompany;

    @BindView(R.id.companyBranchContainer)
    ViewGroup mVgCompanyBranchContainer;

    @BindView(R.id.companyBranchName)
    AppCompatTextView mTvCompanyBranchName;

    @BindView(R.id.companyBranchAddress)
    AppCompatTextView mTvCompanyBranchAddress;

    @BindView(R.id.companyBranchPhone)
    AppCompatTextView mTvCompanyBranchPhone;

    @BindView(R.id.companyBranchShopTotal)
    AppCompatTextView mTvCompanyBranchShopTotal;

    @BindView(R.id.isShelveContainer)
    ViewGroup mVgIsShelveContainer;

    @BindView(R.id.afterSaleContainer)
    ViewGroup mVgAfterSaleContainer;

    @BindView(R.id.afterSaleIcon)
    AppCompatImageView mIvAfterSaleIcon;

    @BindView(R.id.afterSaleMessage)
    AppCompatTextView mTvAfterSaleMessage;

    @BindView(R.id.stockContainer)
    ViewGroup mVgStockContainer;

    @BindView(R.id.stockIcon)
    AppCompatImageView mIvStockIcon;

    @BindView(R.id.stockMessage)
    AppCompatTextView mTvStockMessage;

    @BindView(R.id.stockText)
    AppCompatTextView mTvStockText;

    @BindView(R.id.userAddressContainer)
    ViewGroup mVgUserAddressContainer;

    @BindView(R.id.userAddress)
    AppCompatTextView mTvUserAddress;

    @BindView(R.id.promotionContainer)
    ViewGroup mVgPromotionContainer;
    @BindView(R.id.promotionListView)
    FixedHeightListView mPromotionListView;

    @BindView(R.id.creditName)
    AppCompatTextView mTvCreditName;

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.addShoppingCartView)
    GoodsBottomView mGoodsBottomView;

    /**
     * Goods id sent with every detail request, add-to-cart call, order confirmation and
     * branch-list launch. It is set from the extra or from the launch URI's "goodsId" query
     * parameter.
     */
    private String mGoodsId;

    private MenuPopupWindow mMenuPopupWindow;

    /**
     * Latest parsed detail. It stays null until a detail request succeeds, so every click path
     * checks it first. Each successful reload replaces it, including the reload after an address
     * pick.
     */
    private GoodsDetail mGoodsDetail;

    /**
     * Created on the first add-to-cart and reused after that. While it is running, fresh cart
     * counts are stored in mStatsInfo but not shown yet.
     */
    private AddShoppingCartAnimUtils mAnimUtils;
    /**
     * Round thumbnail of the first album image, used as the flying image in the add-to-cart
     * animation. It is never added to this layout, and its 45 by 45 size is in raw pixels, not dp.
     */
    private AppCompatImageView animImageView;

    /**
     * Latest cart count from the stats request. It is held here so the animation's addSuccess
     * callback can show it once the flight ends.
     */
    private StatsInfo mStatsInfo;

    /**
     * startActivity
     *
     * @param context
     * @param goodsId
     */
    public static void startActivity(Context context, @NonNull String goodsId) {
        // The id travels as an extra under BUNDLE_KEY_GOODS_ID, and getBundleData reads it back
        // with the same key.
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra(BUNDLE_KEY_GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A deep-link launch carries the id in the intent's data URI. Without a URI, or
            // without the parameter on the URI, mGoodsId is not taken from here.
            Uri uri = intent.getData();
            if (uri != null) {
                mGoodsId = uri.getQueryParameter("goodsId");
            }
        }
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // Reads the id that startActivity stored as an extra.
        mGoodsId = bundle.getString(BUNDLE_KEY_GOODS_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initView() {

        //获取屏幕的宽度
        final int mScreenWidth = WindowManagerUtil.getDisplayMetrics(GoodsDetailsActivity.this).widthPixels;

        // The overflow menu popup is created once here and shown from onOptionsItemSelected. Its
        // item taps come back through onMenuItemClick.
        mMenuPopupWindow = new MenuPopupWindow(GoodsDetailsActivity.this);
        mMenuPopupWindow.setMenuCallback(GoodsDetailsActivity.this);

        // Button taps in the bottom bar arrive in addShoppingCart(long), with the quantity
        // currently chosen there.
        mGoodsBottomView.setAddShoppingCartCallback(this);

        // Settings must be applied before initGoodsDetail loads the HTML description into this
        // view.
        WebViewUtil.initWebVewSettings(GoodsDetailsActivity.this, mWebView);

        // This view gets its bitmap later, from the Glide load in initGoodsDetail. If the album is
        // empty it stays blank.
        animImageView = new AppCompatImageView(this);
        animImageView.setLayoutParams(new ViewGroup.LayoutParams(45, 45));

        // Returning true consumes the long press, so no further long-click handling runs after the
        // scroll to top.
        getToolbar().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);//滚动到顶部
                return true;
            }
        });

        final String referralCreditName = UserManager.getInstance().getCreditName(GoodsDetailsActivity.this);

        mTvCreditName.setText(referralCreditName);

        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

                // The go-to-top button appears once the scroll passes two screen widths. For
                // example, on a screen 1080 px wide it shows when y is greater than 2160 and hides
                // again at 2160 or less.
                if (y > 2 * mScreenWidth) {
                    setGotoTopViewVisibility(true);
                } else {
                    setGotoTopViewVisibility(false);
                }

            }
        });

        // One square LayoutParams instance is shared by the banner and its cover, so both are
        // exactly one screen width on each side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mScreenWidth, mScreenWidth);

        mBanner.setLayoutParams(layoutParams);

        mIvBannerCover.setLayoutParams(layoutParams);

    }

    @Override
    protected void initData() {

        // With no network only a toast appears. No request is sent, and the views keep their
        // layout defaults.
        if (!NetworkUtil.isNetworkAvailable(GoodsDetailsActivity.this)) {

            showToast(R.string.no_network);

        } else {

            // The handler hides this dialog on both success and failure.
            showWaitDialog();

            Address address = getCachedAddress(GoodsDetailsActivity.this);

            // Without a cached address the province, city and district ids are each sent as -1.
            if (address == null) {
                GoodsManager.getInstance().apiGetGoodsDetail(GoodsDetailsActivity.this, mGoodsId, -1, -1, -1, mGetGoodsDetailHttpHandler);
            } else {
                GoodsManager.getInstance().apiGetGoodsDetail(GoodsDetailsActivity.this, mGoodsId, address.getProvinceId(), address.getCityId(), address.getDistrictId(), mGetGoodsDetailHttpHandler);
            }
        }

    }

    /**
     *
     * 获取缓从中的默认收货地址
     *
     * @param context
     * @return
     */
    private Address getCachedAddress(Context context) {

        // The list default is preferred, and the single cached default is the fallback.
        // initGoodsDetail repeats the same order and then also falls back to the detail's own user
        // address.
        Address address = AddressManager.getDefaultListAddressFromCache(context);

        if (address == null) {
            address = AddressManager.getDefaultAddressFromCache(context);
        }

        return address;
    }

    /**
     * Set goto top view visibility
     *
     * @param visibility true to visible or false to invisible
     */
    private void setGotoTopViewVisibility(boolean visibility) {
        // Visibility changes only when the state actually differs, since this runs on every scroll
        // event. Hiding uses INVISIBLE, so the button keeps its layout space.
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
    protected void onResume() {
        // The cart count is refreshed on every resume, so the badge updates when the user returns
        // from the cart or order screens.
        super.onResume();
        getStatsInfo();
    }

    private void getStatsInfo() {

        // Get stats-info
        HelperManager.getInstance().apiGetStatsInfo(GoodsDetailsActivity.this, StatsType.shoppingCartTotalNumber(), mGetStatsInfoHttpHandler);
    }

    private final JsonHttpResponseHandler mGetStatsInfoHttpHandler = new FXDHttpResponseHandler() {


        @Override
        public void onSuccess(FXDResponse fxdResponse) {

            if (fxdResponse.isSuccess()) {

                // The count is stored even while the animation runs, so it is ready for the
                // addSuccess callback to show.
                mStatsInfo = JsonUtil.getObject(fxdResponse.getData(), StatsInfo.class);

                // While the add-to-cart animation is in flight the badge is left alone, and
                // addShoppingCart's addSuccess shows this stored value when the flight ends.
                if (mAnimUtils == null || !mAnimUtils.isRunning()) {
                    initShoppingCartNumber(mStatsInfo);
                }

            } else {
                // On a server-side failure a prompt dialog is shown, and mStatsInfo keeps its
                // previous value.
                DialogUtil.showPromptDialog(GoodsDetailsActivity.this, fxdResponse);
            }
        }

        @Override
        public void onFail(String content) {
            showToast(content);
        }
    };

    private void initShoppingCartNumber(StatsInfo statsInfo) {

        // A null value means no count has arrived yet, so the badge is left unchanged.
        if (statsInfo != null) {
            mGoodsBottomView.setShoppingCartCount(statsInfo.getCartTotalNum());
        }
    }

    private final JsonHttpResponseHandler mGetGoodsDetailHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse fxdResponse) {

            // Hides the dialog shown in initData. It runs before the result check so the dialog
            // never stays up behind the alert.
            hideWaitDialog();

            if (fxdResponse.isSuccess()) {

                // The parsed detail replaces the field before rendering, so the click handlers see
                // the same data as the views.
                mGoodsDetail = JsonUtil.getObject(fxdResponse.getData(), GoodsDetail.class);

                initGoodsDetail(mGoodsDetail);

            } else {

                // The alert cannot be cancelled, and its only button finishes the activity,
                // because the page has no usable detail to show.
                new IOSAlertDialog(GoodsDetailsActivity.this).builder().setTitle(R.string.system_prompt)
                        .setMessage(fxdResponse.getMessage()).setCancelable(false)
                        .setPositiveButton(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
            }
        }

        @Override
        public void onFail(String content) {
            hideWaitDialog();
            showToast(content);
        }
    };

    private void initGoodsDetail(GoodsDetail goodsDetail) {

        if (goodsDetail != null) {

            // Type 100001 labels the button as add to cart, and 200001 labels it buy now. Any
            // other type keeps the button's current text. addShoppingCart uses the same 200001
            // code to go to order confirmation.
            if (mGoodsDetail.getType() == 100001) {
                mGoodsBottomView.setButtonText("加入购物车");
            } else if (mGoodsDetail.getType() == 200001) {
                mGoodsBottomView.setButtonText("立即购买");
            }

            final List<String> album = goodsDetail.getAlbumList();

            // A null or empty album leaves both the banner and the animation thumbnail unset.
            if (album != null && album.size() > 0) {
                initBanner(mBanner, album);

                //用Glide加载网络图片(二进制)
                Glide.with(this)
                        .load(album.get(0))
                        .asBitmap()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(new BitmapImageViewTarget(animImageView) {
                            // Overriding setResource replaces the plain bitmap with a circular
                            // drawable, so the flying image is round.
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                animImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            mTvName.setText(goodsDetail.getName());

            if (!TextUtils.isEmpty(goodsDetail.getTypeName())) {
                mTvTypeName.setText(goodsDetail.getTypeName());
                mTvTypeName.setVisibility(View.VISIBLE);
            } else {
                mTvTypeName.setVisibility(View.GONE);
            }

            final List<String> tags = goodsDetail.getTags();

            // Each render builds a new horizontal adapter and layout manager. If tags are null,
            // whatever adapter was set before stays in place.
            if (tags != null) {

                GoodsTagAdapter mAdapter = new GoodsTagAdapter(GoodsDetailsActivity.this, false);

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(GoodsDetailsActivity.this);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                mTagsListView.setLayoutManager(mLayoutManager);
                mTagsListView.setItemAnimator(new DefaultItemAnimator());

                mAdapter.addItems(tags);

                mTagsListView.setAdapter(mAdapter);

            }

            // The coupon block depends on the use time alone. When it is empty the block is
            // hidden, even if a receive end time or rule is present.
            if (TextUtils.isEmpty(goodsDetail.getUseTime())) {
                mVgReceiveContainer.setVisibility(View.GONE);
            } else {
                mTvReceiveEndTime.setText(goodsDetail.getReceiveEndTime());
                mTvUseTime.setText(goodsDetail.getUseTime());
                mTvUseRule.setText(goodsDetail.getUseRule());
                mVgReceiveContainer.setVisibility(View.VISIBLE);
            }

            final CompanyBranch companyBranch = goodsDetail.getCompanyBranch();

            // The branch block needs a non-empty name. The address and phone are shown as given,
            // even when empty.
            if (companyBranch != null && !TextUtils.isEmpty(companyBranch.getName())) {

                mVgCompanyBranchContainer.setVisibility(View.VISIBLE);

                mTvCompanyBranchName.setText(companyBranch.getName());
                mTvCompanyBranchAddress.setText(companyBranch.getAddress());
                mTvCompanyBranchPhone.setText(companyBranch.getPhone());

                // The count of other shops shows only when it is above zero. For example, a total
                // of 3 becomes "其他门店 (3)".
                if (companyBranch.getShopTotal() > 0) {
                    mTvCompanyBranchShopTotal.setText(String.format(Locale.CHINA, "其他门店 (%d)", companyBranch.getShopTotal()));
                    mTvCompanyBranchShopTotal.setVisibility(View.VISIBLE);
                } else {
                    mTvCompanyBranchShopTotal.setVisibility(View.GONE);
                }

            } else {
                mVgCompanyBranchContainer.setVisibility(View.GONE);
            }

            // The button stays enabled only if the goods are on the shelf and have no area
            // restriction. Both checks can clear this flag, and neither sets it back.
            boolean enabledAddCartButton = true;

            if (!goodsDetail.isShelve()) {

                mVgIsShelveContainer.setVisibility(View.VISIBLE);

                enabledAddCartButton = false;

            } else {
                mVgIsShelveContainer.setVisibility(View.GONE);
            }

            if (goodsDetail.isHasAreaRestrict()) {
                enabledAddCartButton = false;
            }

            if (!TextUtils.isEmpty(goodsDetail.getAfterSaleMessage())) {

                mVgAfterSaleContainer.setVisibility(View.VISIBLE);

                mTvAfterSaleMessage.setText(goodsDetail.getAfterSaleMessage());
                // Color.parseColor throws on an unrecognised string. The exception is caught here,
                // so a bad value keeps the text's current colour instead of ending the render.
                if (!TextUtils.isEmpty(goodsDetail.getAfterSaleColor())) {
                    try {
                        mTvAfterSaleMessage.setTextColor(Color.parseColor(goodsDetail.getAfterSaleColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The icon loads only when a URL is present. Otherwise the view keeps whatever
                // image it had before.
                if (!TextUtils.isEmpty(goodsDetail.getAfterSaleIco())) {
                    ImageLoaderUtil.displayImage(GoodsDetailsActivity.this, mIvAfterSaleIcon, goodsDetail.getAfterSaleIco(), -1);
                }
            } else {
                mVgAfterSaleContainer.setVisibility(View.GONE);
            }


            // The icon, message and text of the stock row are each shown or hidden on their own.
            // The container is decided separately below.
            if (!TextUtils.isEmpty(goodsDetail.getStockIco())) {
                mIvStockIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(GoodsDetailsActivity.this, mIvStockIcon, goodsDetail.getStockIco(), R.mipmap.sy_ts);
            } else {
                mIvStockIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(goodsDetail.getStockMessage())) {
                mTvStockMessage.setVisibility(View.VISIBLE);
                mTvStockMessage.setText(goodsDetail.getStockMessage());
                if (!TextUtils.isEmpty(goodsDetail.getStockColor())) {
                    try {
                        // As with the after-sale colour, an unparseable value is caught and the
                        // current colour remains.
                        mTvStockMessage.setTextColor(Color.parseColor(goodsDetail.getStockColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mTvStockMessage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(goodsDetail.getStockText())) {
                mTvStockText.setText(goodsDetail.getStockText());
                mTvStockText.setVisibility(View.VISIBLE);
            } else {
                mTvStockText.setVisibility(View.GONE);
            }

            // The whole stock container is hidden only when the icon, message and text are all
            // empty.
            if (TextUtils.isEmpty(goodsDetail.getStockIco()) && TextUtils.isEmpty(goodsDetail.getStockMessage()) && TextUtils.isEmpty(goodsDetail.getStockText())) {
                mVgStockContainer.setVisibility(View.GONE);
            } else {
                mVgStockContainer.setVisibility(View.VISIBLE);
            }
            
            // The flag is applied once, after both the shelf check and the area check.
            mGoodsBottomView.setAddToCartEnabled(enabledAddCartButton);

            // The shown address is picked from the list default first, then the cached default,
            // then the detail's user address. Only the first two feed the region ids in initData.
            Address userAddress = AddressManager.getDefaultListAddressFromCache(GoodsDetailsActivity.this);

            if (userAddress == null) {
                userAddress = AddressManager.getDefaultAddressFromCache(GoodsDetailsActivity.this);
            }

            if (userAddress == null) {
                userAddress = goodsDetail.getUserAddress();
            }

            // The row needs a province name. The district is left out when it is empty, so the
            // text reads "P>C" rather than "P>C>D".
            if (userAddress != null && !TextUtils.isEmpty(userAddress.getProvinceName())) {

                mVgUserAddressContainer.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(userAddress.getDistrictName())) {
                    mTvUserAddress.setText(String.format(Locale.CHINA, "%s>%s", userAddress.getProvinceName(), userAddress.getCityName()));
                } else {
                    mTvUserAddress.setText(String.format(Locale.CHINA, "%s>%s>%s", userAddress.getProvinceName(), userAddress.getCityName(), userAddress.getDistrictName()));
                }

            } else {
                mVgUserAddressContainer.setVisibility(View.GONE);
            }

            final List<GoodsPromotion> promotionList = goodsDetail.getPromotion();

            // A null or empty promotion list hides the whole promotion block.
            if (promotionList != null && promotionList.size() > 0) {

                GoodsPromotionAdapter goodsPromotionAdapter = new GoodsPromotionAdapter();

                mPromotionListView.setAdapter(goodsPromotionAdapter);

                // The data is added after the adapter is attached, so the list draws from this
                // fresh adapter.
                goodsPromotionAdapter.addData(promotionList);

                mVgPromotionContainer.setVisibility(View.VISIBLE);

            } else {
                mVgPromotionContainer.setVisibility(View.GONE);
            }

            // For a price such as "12.50", "12" keeps full size and ".50" is drawn at 80 percent.
            // Because dotIndex must be above 0, a leading dot as in ".5" gets no span. If anything
            // throws, the plain string is shown instead.
            String price = goodsDetail.getShopCredit();

            if (price.contains(".")) {
                try {
                    Spannable span = new SpannableString(price);
                    int dotIndex = price.indexOf(".");
                    if (dotIndex > 0) {
                        span.setSpan(new RelativeSizeSpan(0.8f), dotIndex, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    mTvShopPrice.setText(span);

                } catch (Exception e) {
                    e.printStackTrace();
                    mTvShopPrice.setText(price);
                }
            } else {
                mTvShopPrice.setText(price);
            }

            final List<Company> companyList = goodsDetail.getCompanyPlatform();

            // Only the first company is shown. The companyContainer click uses the same first
            // entry.
            if (companyList != null && companyList.size() > 0) {
                final Company company = companyList.get(0);
                mTvCompany.setText(company.getName());
            }

            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

            // The description is an HTML string rendered directly. UTF-8 is set both as the
            // default encoding and in the MIME type, so non-ASCII text decodes the same way.
            mWebView.loadDataWithBaseURL(null, goodsDetail.getDesc(), "text/html; charset=UTF-8", "UTF-8", null);

            // The quantity is reset to 1 on every render, including the reload after an address
            // pick.
            mGoodsBottomView.setValue(1L);
        }
    }

    @Override
    public void addShoppingCart(long value) {
        // Taps before the first successful detail load do nothing.
        if (mGoodsDetail != null) {
            // Type 200001 goes straight to order confirmation with the chosen quantity. No cart
            // call is made and no animation runs.
            if (mGoodsDetail.getType() == 200001) {
                OrderConfirmActivity.startActivityForResult(GoodsDetailsActivity.this, mGoodsId, value);
            } else {
                if (mAnimUtils == null) { // 添加到购物车的动画,仅初始化一次
                    mAnimUtils = new AddShoppingCartAnimUtils(GoodsDetailsActivity.this,
                            mGoodsBottomView.getAddShoppingCartView(), mGoodsBottomView.getShoppingCartView(), animImageView);
                }
                // The animation starts before the request, so the two run side by side. If the new
                // stats arrive during the flight they are only stored, and addSuccess shows them.
                // If they arrive after it, the stats handler shows them directly.
                mAnimUtils.addShopCart(new IAddShopListener() { // 添加商品成功

                    @Override
                    public void addSuccess() {
                        initShoppingCartNumber(mStatsInfo); // 添加成功后,设置购物车数量显示
                    }
                });
                // On success the handler asks the server for a fresh count, rather than adding the
                // quantity to the badge locally.
                ShoppingCartManager.getInstance().apiAddShoppingCart(GoodsDetailsActivity.this, mGoodsId, value, mAddShoppingCartHttpHandler);
            }
        }
    }

    private void showCallDialog(final String phoneNumber) {
        new IOSAlertDialog(GoodsDetailsActivity.this).builder().setTitle(phoneNumber).setMessage(
                "确定要拨打吗？").setPositiveButton("呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so the call permission is not needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                startActivity(intent);
            }
        }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private final JsonHttpResponseHandler mAddShoppingCartHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse fxdResponse) {

            if (fxdResponse.isSuccess()) {

                // Refetching the count keeps the badge equal to the server's total, even when the
                // same goods were already in the cart.
                getStatsInfo();

            } else {
                DialogUtil.showPromptDialog(GoodsDetailsActivity.this, fxdResponse);
            }
        }

        @Override
        public void onFail(String content) {
            showToast(content);
        }
    };

    private final JsonHttpResponseHandler mGetAddressListHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse fxdResponse) {

            // The wait dialog was shown when the address row was tapped. It is hidden here before
            // the result is checked.
            hideWaitDialog();

            if (fxdResponse.isSuccess()) {

                // If the parsed list is null no picker opens. The wait dialog is already hidden at
                // that point.
                List<Address> addressList = JsonUtil.getObjectList(fxdResponse.getData(), Address.class);

                if (addressList != null) {

                    // An extra entry, when one exists, is appended to the server list. It is the cached default
                    // address, or else the detail's user address with its id cleared, which is
                    // then cached as the default. Its address text joins province, city and
                    // district, with null parts written as empty, e.g. "A" + "" + "C" gives "AC".
                    if (mGoodsDetail != null) {

                        Address address = AddressManager.getDefaultAddressFromCache(GoodsDetailsActivity.this);

                        if (address == null) {
                            address = mGoodsDetail.getUserAddress();
                            if (address != null) {
                                address.setId(null);
                                AddressManager.cacheDefaultAddress(GoodsDetailsActivity.this, address);
                            }
                        }

                        if (address != null) {
                            address.setAddress(String.format(Locale.CHINA, "%s%s%s", address.getProvinceName() == null ? "" : address.getProvinceName(),
                                    address.getCityName() == null ? "" : address.getCityName(), address.getDistrictName() == null ? "" : address.getDistrictName()));

                            addressList.add(address);
                        }
                    }

                    // The picker opens even when the list is empty and no extra entry was added.
                    showAddressBottomDialog(addressList);
                }

            } else {
                DialogUtil.showPromptDialog(GoodsDetailsActivity.this, fxdResponse);
            }
        }

        @Override
        public void onFail(String content) {
            hideWaitDialog();
            showToast(content);
        }
    };

    /**
     * Butter Knife routes taps on these five ids here. The method also serves as this activity's
     * View.OnClickListener.
     */
    @OnClick({R.id.companyBranchPhoneContainer, R.id.companyBranchShopTotal, R.id.gotoTop, R.id.userAddressContainer, R.id.companyContainer})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.gotoTop:  //返回顶部
                mScrollView.fullScroll(ScrollView.FOCUS_UP);//滚动到顶部
                break;

            case R.id.userAddressContainer:

                // Without network only a toast appears. Otherwise the address list is loaded, and
                // the picker opens from its handler.
                if (!NetworkUtil.isNetworkAvailable(GoodsDetailsActivity.this)) {
                    showToast(R.string.no_network);
                } else {
                    showWaitDialog();
                    AddressManager.getInstance().apiGetAddressList(GoodsDetailsActivity.this, mGetAddressListHttpHandler);
                }

                break;

            case R.id.companyBranchPhoneContainer:

                if (mGoodsDetail != null) {

                    final CompanyBranch companyBranch = mGoodsDetail.getCompanyBranch();

                    // The call dialog needs a branch with a non-empty phone. Otherwise the tap
                    // does nothing.
                    if (companyBranch != null && !TextUtils.isEmpty(companyBranch.getPhone())) {

                        showCallDialog(companyBranch.getPhone());
                    }
                }

                break;

            case R.id.companyBranchShopTotal:

                // The branch list is opened by goods id, not by branch, so the tap works even
                // before the detail has loaded.
                CompanyBranchListActivity.startActivity(GoodsDetailsActivity.this, mGoodsId);
                break;

            case R.id.companyContainer:

                if (mGoodsDetail != null) {

                    if (mGoodsDetail.getCompanyPlatform() != null && mGoodsDetail.getCompanyPlatform().size() > 0) {

                        Company company = mGoodsDetail.getCompanyPlatform().get(0);

                        // The goods list opens only for a first company that is non-null and has a
                        // non-empty id.
                        if (company != null && !StringUtil.isEmpty(company.getId())) {

                            GoodsListActivity.startActivity(GoodsDetailsActivity.this, company);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 初始化AddressListDialog
     *
     * @param addressList
     */
    private void showAddressBottomDialog(List<Address> addressList) {

        if (addressList != null) {

            AddressBottomDialog dialog = new AddressBottomDialog(GoodsDetailsActivity.this, addressList);

            dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {

                @Override
                public void onAddressSelected(Province province, City city, County county, Street street) {

                    // The county name picks the text format, matching the format initGoodsDetail
                    // uses for a cached address.
                    if (!TextUtils.isEmpty(county.name)) {
                        mTvUserAddress.setText(String.format(Locale.CHINA, "%s>%s>%s", province.name, city.name, county.name));
                    } else {
                        mTvUserAddress.setText(String.format(Locale.CHINA, "%s>%s", province.name, city.name));
                    }

                    // The region ids go through the same detail handler. initGoodsDetail therefore
                    // runs again, re-rendering stock, button state and quantity for the picked
                    // region.
                    GoodsManager.getInstance().apiGetGoodsDetail(GoodsDetailsActivity.this, mGoodsId, province.id, city.id, county.id, mGetGoodsDetailHttpHandler);
                }

                @Override
                public void onClosed() { //取消地址选择

                }
            });

            dialog.show();
        }
    }

    private final JsonHttpResponseHandler mCheckGoodsAreaRestrictHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse fxdResponse) {

            if (fxdResponse.isSuccess()) {

                AreaRestrict areaRestrict = JsonUtil.getObject(fxdResponse.getData(), AreaRestrict.class);

                if (!TextUtils.isEmpty(areaRestrict.getStockIco())) {
                    mIvStockIcon.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(GoodsDetailsActivity.this, mIvStockIcon, areaRestrict.getStockIco(), R.mipmap.sy_ts);
                } else {
                    mIvStockIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(areaRestrict.getStockMessage())) {

                    mTvStockMessage.setVisibility(View.VISIBLE);
                    mTvStockMessage.setText(areaRestrict.getStockMessage());

                    if (!TextUtils.isEmpty(areaRestrict.getStockColor())) {
                        try {
                            mTvStockMessage.setTextColor(Color.parseColor(areaRestrict.getStockColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mTvStockMessage.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(areaRestrict.getStockIco()) && TextUtils.isEmpty(areaRestrict.getStockMessage())) {
                    mVgStockContainer.setVisibility(View.GONE);
                } else {
                    mVgStockContainer.setVisibility(View.VISIBLE);
                }

                if (areaRestrict.isHasAreaRestrict() == false && mGoodsDetail.isShelve() == true) {
                    mGoodsBottomView.setAddToCartEnabled(true);
                } else {
                    mGoodsBottomView.setAddToCartEnabled(false);
                }

            } else {
                DialogUtil.showPromptDialog(GoodsDetailsActivity.this, fxdResponse);
            }
        }

        @Override
        public void onFail(String content) {
            showToast(content);
        }
    };

    /**
     * 初始化轮播图
     *
     * @param banner
     * @param data
     */
    private void initBanner(ConvenientBanner banner, final List<String> data) {
        //设置指示器图标
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator_goods_detail,
                R.mipmap.ic_page_indicator_focused_goods_detail});

        //设置指示器的方向
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        //指示点之间的间距
        banner.setPointPadding(DensityUtil.dp2px(GoodsDetailsActivity.this, 8f));
        // Each banner page is built by a new holder that is given a local default image resource.
        banner.setPages(
                new CBViewHolderCreator<BannerNetworkImageHolderViewForGoodsDetail>() {
                    @Override
                    public BannerNetworkImageHolderViewForGoodsDetail createHolder() {
                        return new BannerNetworkImageHolderViewForGoodsDetail(R.mipmap.ic_default_750_750);
                    }
                }, data);

        //设置点击监听
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on any page opens a dialog view built from the whole album list.
                ConvenientBannerDialogView dialogView = new ConvenientBannerDialogView(GoodsDetailsActivity.this, data);
                dialogView.show();
            }
        });
        //设置当前选中的page page从0开始
        banner.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_more, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public void onMenuItemClick(int itemResId) {
        switch (itemResId) {
            case R.id.action_search:
                SearchActivity.startActivity(GoodsDetailsActivity.this);
                break;
            case R.id.action_index:

                // Goes up to the parent activity declared for this one.
                NavUtils.navigateUpFromSameTask(GoodsDetailsActivity.this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.action_more) {
            int[] location = new int[2];
            // The popup is placed at the screen coordinates of the app bar's bottom-right corner.
            // For example, a bar at (0, 48) that is 1080 wide and 168 tall gives (1080, 216). With
            // NO_GRAVITY these are read as offsets from the top-left of the screen.
            mAppBarLayout.getLocationOnScreen(location);
            mMenuPopupWindow.showAtLocation(mAppBarLayout, Gravity.NO_GRAVITY,
                    location[0] + mAppBarLayout.getWidth(), mAppBarLayout.getHeight() + location[1]);
        }
        // The super call runs for every item, including the more action handled above.
        return super.onOptionsItemSelected(item);
    }
}
