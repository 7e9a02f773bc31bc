/*
 * Builds the user account centre screen from a single server response. initData requests the data
 * only when a network is available, and the response handler parses it into a UserAccountCenter,
 * keeps it in a field and passes it to refreshUserInfo. refreshUserInfo shows or hides each
 * section (profile, banner, orders, express items, menus, cash entries, assets) according to which
 * parts of the response are present. Clicks on rows, banners and section headers hand the row's
 * URL to HomeTypeUtil.onFloorClickListener. A local broadcast receiver, registered in initView and
 * unregistered in onDestroy, redraws the avatar when another screen reports a change.
 */
package com.telralor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.adapter.AccountCenterAssetsAdapter;
import com.telralor.android.adapter.AccountCenterExpressItemAdapter;
import com.telralor.android.adapter.AccountCenterMenuAdapter;
import com.telralor.android.adapter.AccountCenterStatisticsAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.AccountCenterExpressItem;
import com.telralor.android.model.AccountCenterMenu;
import com.telralor.android.model.AccountCenterOrdersStatistics;
import com.telralor.android.model.AssetsItems;
import com.telralor.android.model.UserAccountCenter;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.BannerNetworkImageHolderViewForAccountCenter;
import com.telralor.android.view.FixedHeightGridView;
import com.telralor.android.view.FixedHeightListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * The view fields below are bound by ButterKnife to ids in activity_account_center. They can only
 * be used once the base class has bound the layout.
 */
public class UserAccountCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.avatar)
    AppCompatImageView mIvAvatar;
    @BindView(R.id.unreadMsgCount)
    AppCompatTextView mTvUnreadMsgCount;
    @BindView(R.id.userName)
    AppCompatTextView mTvUserName;
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    @BindView(R.id.bannerContainer)
    ViewGroup mVBannerContainer;
    @BindView(R.id.ordersIcon)
    AppCompatImageView mIvOrdersIcon;
    @BindView(R.id.ordersTitle)
    AppCompatTextView mTvOrdersTitle;
    @BindView(R.id.ordersSubTitle)
    AppCompatTextView mTvOrdersSubTitle;
    @BindView(R.id.ordersContainer)
    ViewGroup mVgOrdersContainer;
    @BindView(R.id.assetsIcon)
    AppCompatImageView mIvAssetsIcon;
    @BindView(R.id.assetsTitle)
    AppCompatTextView mTvAssetsTitle;
    @BindView(R.id.assetsSubTitle)
    AppCompatTextView mTvAssetsSubTitle;
    @BindView(R.id.assetsContainer)
    ViewGroup mVgAssetsContainer;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.orderStatusGridView)
    FixedHeightGridView mOrderStatusGridView;
    @BindView(R.id.orderStatusGridViewContainer)
    ViewGroup mVgOrderStatusGridViewContainer;
    @BindView(R.id.expressList)
    FixedHeightListView mExpressList;
    @BindView(R.id.menuList)
    FixedHeightListView mMenuList;
    @BindView(R.id.platformList)
    FixedHeightListView mPlatformList;
    @BindView(R.id.userCashsList)
    FixedHeightListView mUserCashsList;
    @BindView(R.id.expressListContainer)
    ViewGroup mExpressListContainer;


    /**
     * Stays null until a successful account-centre response is parsed. onClick reads it, so taps
     * on the orders or assets headers do nothing before then.
     */
    private UserAccountCenter mUserAccountCenter;


    /**
     * Convenience launcher. The caller only needs a Context, and no extras are passed because the
     * screen loads everything itself.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserAccountCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_center;
    }

    /**
     * The receiver is registered here and unregistered in onDestroy, so the two calls must stay
     * paired to avoid leaking it.
     */
    @Override
    protected void initView() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mUserAvatarChangedReceiver
                , new IntentFilter(LocalBroadcasts.ACTION_USER_AVATAR_CHANGED.getAction()));
    }

    /**
     * Without a network no request is made and no error is shown, so every section keeps its
     * layout defaults.
     */
    @Override
    protected void initData() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            UserManager.getInstance().apiGetAccountCenter(this, mGetAccountCenterHttpHandler);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no avatar broadcast can reach this activity while
        // it is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUserAvatarChangedReceiver);
        super.onDestroy();
    }

    /**
     * Called both from the avatar broadcast and from refreshUserInfo. An empty or null URL leaves
     * the current image untouched. The default avatar shows while loading and if the load fails.
     */
    private void showAvatar(String faceImg) {
        if (!StringUtil.isEmpty(faceImg)) {
            Glide.with(UserAccountCenterActivity.this)
                    .load(faceImg)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_default_user_avatar)
                    .error(R.mipmap.ic_default_user_avatar)
                    .into(new BitmapImageViewTarget(mIvAvatar) {
                        // Overrides the target's default bitmap handling so the decoded image is
                        // wrapped in a circular drawable instead of being set as a plain square
                        // bitmap.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                                    .create(UserAccountCenterActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvAvatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * Reacts only to the avatar-changed action and reads the new image URL from the "value" extra.
     * showAvatar ignores an empty value.
     */
    private final BroadcastReceiver mUserAvatarChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocalBroadcasts.ACTION_USER_AVATAR_CHANGED.getAction().equals(intent.getAction())) {
                String avatar = intent.getStringExtra("value");
                showAvatar(avatar);
            }
        }
    };

    /**
     * Handles the account-centre request. A response that arrives but is not successful shows a
     * prompt dialog with its content. A transport failure only shows a toast, and the screen is
     * not refreshed in either case.
     */
    private final JsonHttpResponseHandler mGetAccountCenterHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                // Stored before refreshing so that onClick works with the same object the screen
                // was drawn from.
                mUserAccountCenter = JsonUtil.getObject(response.getData(), UserAccountCenter.class);
                refreshUserInfo(mUserAccountCenter);
            } else {
                DialogUtil.showPromptDialog(UserAccountCenterActivity.this, response);
            }
        }

        @Override
        public void onFail(String message) {
            showToast(message);
        }
    };


    /**
     * Rebuilds every section from the response. A null argument changes nothing. Each sub-object
     * is checked on its own, so one missing part hides only its own section. The list sections get
     * a fresh adapter and item listener on every call.
     */
    private void refreshUserInfo(UserAccountCenter userAccountCenter) {
        if (userAccountCenter != null) {
            UserAccountCenter.Base baseInfo = userAccountCenter.getBase();
            if (baseInfo != null) {
                if (!TextUtils.isEmpty(baseInfo.getAvatar())) {
                    showAvatar(baseInfo.getAvatar());
                }
                if (!TextUtils.isEmpty(baseInfo.getName())) {
                    mTvUserName.setText(baseInfo.getName());
                }
                // The count text is always set, but the badge is visible only when positive. For
                // example, 3 shows "3" and 0 hides the badge.
                mTvUnreadMsgCount.setText(String.valueOf(baseInfo.getUnreadMsgCount()));
                if (baseInfo.getUnreadMsgCount() > 0) {
                    mTvUnreadMsgCount.setVisibility(View.VISIBLE);
                } else {
                    mTvUnreadMsgCount.setVisibility(View.GONE);
                }

            }
            List<UserAccountCenter.Banners> banners = userAccountCenter.getBanners();
            // Both the banner and its container are hidden when the list is null or empty, so no
            // blank gap is left.
            if (banners != null && banners.size() > 0) {
                mBanner.setVisibility(View.VISIBLE);
                mVBannerContainer.setVisibility(View.VISIBLE);
                initBanner(this, mBanner, banners);
            } else {
                mBanner.setVisibility(View.GONE);
                mVBannerContainer.setVisibility(View.GONE);
            }

            UserAccountCenter.Orders orders = userAccountCenter.getOrders();
            if (orders != null) {
                mVgOrdersContainer.setVisibility(View.VISIBLE);
                mTvOrdersTitle.setText(orders.getTitle());
                mTvOrdersSubTitle.setText(orders.getSubTitle());
                if (!TextUtils.isEmpty(orders.getIcon())) {
                    // Passes -1 as the last argument to the shared image helper. The icon is
                    // loaded only when a URL is present.
                    ImageLoaderUtil.displayImage(this, mIvOrdersIcon, orders.getIcon(), -1);
                }
                //显示订单状态统计
                if (!TextUtils.isEmpty(orders.getStatis())) {
                    List<AccountCenterOrdersStatistics> statisticsList = JsonUtil.getObjectList(orders.getStatis()
                            , AccountCenterOrdersStatistics.class);
                    if (statisticsList != null && statisticsList.size() > 0) {
                        mVgOrderStatusGridViewContainer.setVisibility(View.VISIBLE);
                        final AccountCenterStatisticsAdapter adapter = new AccountCenterStatisticsAdapter();
                        mOrderStatusGridView.setAdapter(adapter);
                        // The listener looks up the item through the adapter captured here, so the
                        // position always refers to the list that was just loaded.
                        mOrderStatusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                AccountCenterOrdersStatistics item = adapter.getItem(position);
                                if (item != null) {
                                    if (!TextUtils.isEmpty(item.getUrl())) {
                                        HomeTypeUtil.onFloorClickListener(
                                                UserAccountCenterActivity.this
                                                , item.getUrl());
                                    }
                                }
                            }
                        });
                        // Clears before adding so that the adapter holds only this response's
                        // statistics.
                        adapter.clear();
                        adapter.addData(statisticsList);
                        // Makes the grid non-focusable so it does not take focus inside the
                        // NestedScrollView and pull the scroll position down to itself.
                        mOrderStatusGridView.setFocusable(false);
                    } else {
                        mVgOrderStatusGridViewContainer.setVisibility(View.GONE);
                    }
                } else {
                    mVgOrderStatusGridViewContainer.setVisibility(View.GONE);
                }

                //快递信息
                if (!TextUtils.isEmpty(orders.getItems())) {
                    List<AccountCenterExpressItem> expressItemList = JsonUtil.getObjectList(orders.getItems(), AccountCenterExpressItem.class);
                    if (expressItemList != null && expressItemList.size() > 0) {
                        mExpressListContainer.setVisibility(View.VISIBLE);
                        final AccountCenterExpressItemAdapter adapter = new AccountCenterExpressItemAdapter();
                        mExpressList.setAdapter(adapter);
                        // Here setData is used instead of clear and addData. The adapter is new,
                        // so it starts out empty either way.
                        adapter.setData(expressItemList);
                        mExpressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                AccountCenterExpressItem item = adapter.getItem(position);
                                if (item != null) {
                                    if (!TextUtils.isEmpty(item.getUrl())) {
                                        HomeTypeUtil.onFloorClickListener(
                                                UserAccountCenterActivity.this
                                                , item.getUrl());
                                    }
                                }
                            }
                        });
                        mExpressList.setFocusable(false);
                    } else {
                        mExpressListContainer.setVisibility(View.GONE);
                    }
                } else {
                    mExpressListContainer.setVisibility(View.GONE);
                }
            } else {
                // Without an orders object the whole orders block is hidden, including the
                // statistics grid and the express list inside it.
                mVgOrdersContainer.setVisibility(View.GONE);
            }

            List<AccountCenterMenu> accountCenterMenuList = userAccountCenter.getMenus();
            // The menu list has no else branch. When the response has no menus, the list keeps
            // whatever adapter and visibility it already had.
            if (accountCenterMenuList != null && accountCenterMenuList.size() > 0) {
                final AccountCenterMenuAdapter adapter = new AccountCenterMenuAdapter();
                mMenuList.setAdapter(adapter);
                mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AccountCenterMenu item = adapter.getItem(position);
                        if (item != null) {
                            // Rows without a URL are ignored rather than passed on.
                            if (!TextUtils.isEmpty(item.getUrl())) {
                                HomeTypeUtil.onFloorClickListener(
                                        UserAccountCenterActivity.this
                                        , item.getUrl());
                            }
                        }
                    }
                });
                adapter.clear();
                adapter.addData(accountCenterMenuList);
                mMenuList.setFocusable(false);
            }

            List<AccountCenterMenu> userCashsList = userAccountCenter.getUserCashs();
            // Cash entries reuse the menu model and adapter, with the same empty-URL check and the
            // same focus handling as the menu list.
            if (userCashsList != null && userCashsList.size() > 0) {
                final AccountCenterMenuAdapter adapter = new AccountCenterMenuAdapter();
                mUserCashsList.setAdapter(adapter);
                mUserCashsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AccountCenterMenu item = adapter.getItem(position);
                        if (item != null) {
                            if (!TextUtils.isEmpty(item.getUrl())) {
                                HomeTypeUtil.onFloorClickListener(
                                        UserAccountCenterActivity.this
                                        , item.getUrl());
                            }
                        }
                    }
                });
                adapter.clear();
                adapter.addData(userCashsList);
                mUserCashsList.setFocusable(false);
            }

            UserAccountCenter.Assets assets = userAccountCenter.getAssets();
            if (assets != null) {
                mVgAssetsContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(assets.getIcon())) {
                    ImageLoaderUtil.displayImage(this, mIvAssetsIcon, assets.getIcon(), -1);
                }
                mTvAssetsTitle.setText(assets.getTitle());
                mTvAssetsSubTitle.setText(assets.getSubTitle());
                // Color.parseColor throws on a string it cannot read. For example, "#FF0000"
                // parses but "red-ish" does not. The catch keeps the subtitle in its layout colour
                // instead of failing the whole refresh.
                try {
                    if (!TextUtils.isEmpty(assets.getSubTitleColor()))
                        mTvAssetsSubTitle.setTextColor(Color.parseColor(assets.getSubTitleColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Asset items come as a JSON string that is parsed into AssetsItems rows for the
                // platform list.
                if (!TextUtils.isEmpty(assets.getItems())) {
                    List<AssetsItems> assetsItemsList = JsonUtil.getObjectList(assets.getItems(), AssetsItems.class);
                    if (assetsItemsList != null && assetsItemsList.size() > 0) {
                        final AccountCenterAssetsAdapter adapter = new AccountCenterAssetsAdapter();
                        mPlatformList.setAdapter(adapter);
                        adapter.setData(assetsItemsList);
                        mPlatformList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Unlike the other lists, this handler passes the item's URL on
                                // without checking whether it is empty.
                                AssetsItems item = adapter.getItem(position);
                                if (item != null) {
                                    HomeTypeUtil.onFloorClickListener(
                                            UserAccountCenterActivity.this
                                            , item.getUrl());
                                }
                            }
                        });
                        mPlatformList.setFocusable(false);
                    }
                }

            } else {
                // Hides the whole assets block, including its header and platform list.
                mVgAssetsContainer.setVisibility(View.GONE);
            }
            // Scrolls back to the top after the sections are rebuilt, since changes in visibility
            // and adapters can leave the NestedScrollView at an offset.
            mScrollView.smoothScrollTo(0, 0);
        }
    }


    /**
     * A single handler serves both the View.OnClickListener interface and the ButterKnife
     * bindings. The branch is chosen by view id.
     */
    @Override
    @OnClick({R.id.messageCenterContainer, R.id.user_info_container, R.id.ordersContainer, R.id.assetsContainer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageCenterContainer:
                MessageCenterActivity.startActivity(this);
                break;
            case R.id.user_info_container:
                AccountManagerActivity.startActivity(this);
                break;
            case R.id.ordersContainer:
                // Each check here (stored response, orders object, non-empty URL) has to pass
                // before any navigation happens, so a tap before the data loads is ignored.
                if (mUserAccountCenter != null) {
                    UserAccountCenter.Orders orders = mUserAccountCenter.getOrders();
                    if (orders != null) {
                        if (!TextUtils.isEmpty(orders.getUrl())) {
                            HomeTypeUtil.onFloorClickListener(this, orders.getUrl());
                        }
                    }
                }
                break;
            case R.id.assetsContainer:
                // Same guard chain as the orders header, applied to the assets URL.
                if (mUserAccountCenter != null) {
                    UserAccountCenter.Assets assets = mUserAccountCenter.getAssets();
                    if (assets != null) {
                        if (!TextUtils.isEmpty(assets.getUrl())) {
                            HomeTypeUtil.onFloorClickListener(this, assets.getUrl());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sets up the banner indicator images and centre alignment, then the page holders and the
     * click handling. The data list is captured by the click listener, so positions index straight
     * into the list given here.
     */
    private void initBanner(final Context context, ConvenientBanner<UserAccountCenter.Banners> banner, final List<UserAccountCenter.Banners> data) {
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused2});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPages(new CBViewHolderCreator<BannerNetworkImageHolderViewForAccountCenter>() {
            @Override
            public BannerNetworkImageHolderViewForAccountCenter createHolder() {
                // Each page holder gets R.mipmap.grzx_ad as its default image resource.
                return new BannerNetworkImageHolderViewForAccountCenter(R.mipmap.grzx_ad);
            }
        }, data);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the banner and is used as a direct index into the
                // captured list. A banner with an empty URL does nothing when tapped.
                UserAccountCenter.Banners item = data.get(position);
                if (!TextUtils.isEmpty(item.getUrl())) {
                    HomeTypeUtil.onFloorClickListener(context, item.getUrl());
                }
            }
        });
    }
}
