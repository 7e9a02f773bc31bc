/*
 * Builds the account page from an account-center object. Cached JSON renders it in initView, and
 * each onResume fetches a fresh copy, caches it and renders again. initStatsInfo fills the profile
 * header, the stats grid, the orders block with its optional express list, and two menu lists;
 * each entry routes its URL through the shared floor-click handler. A local broadcast registered
 * in onCreate swaps in a new avatar when one is sent.
 */
package com.telralor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telralor.android.R;
import com.telralor.android.activity.SettingsActivity;
import com.telralor.android.adapter.AccountCenterExpressItemAdapter;
import com.telralor.android.adapter.AccountCenterMenuAdapter;
import com.telralor.android.adapter.PlatformAccountCenterStatsAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BaseFragment;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.AccountCenterExpressItem;
import com.telralor.android.model.AccountCenterMenu;
import com.telralor.android.model.UserPlatformAccountCenter;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.FixedHeightGridView;
import com.telralor.android.view.FixedHeightListView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/** 我的页面 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.avatar)
    AppCompatImageView mIvAvatar;
    @BindView(R.id.companySign)
    AppCompatImageView mIvCompanySign;
    @BindView(R.id.userName)
    AppCompatTextView mTvUserName;
    @BindView(R.id.companyName)
    AppCompatTextView mTvCompanyName;
    @BindView(R.id.statsGridView)
    FixedHeightGridView mStatsGridView;
    @BindView(R.id.ordersIcon)
    AppCompatImageView mIvOrdersIcon;
    @BindView(R.id.ordersTitle)
    AppCompatTextView mTvOrdersTitle;
    @BindView(R.id.ordersSubTitle)
    AppCompatTextView mTvOrdersSubTitle;
    @BindView(R.id.expressLine)
    View mExpressLine;
    @BindView(R.id.expressList)
    FixedHeightListView mExpressList;
    @BindView(R.id.menuList)
    FixedHeightListView mMenuList;
    @BindView(R.id.menuList2)
    FixedHeightListView mMenuList2;
    @BindView(R.id.ordersContainer)
    ViewGroup mVgOrdersContainer;

    /**
     * Set only from a successful network response, never from the cache. onClick reads it, so the
     * profile and orders taps do nothing until the first fetch has returned.
     */
    private UserPlatformAccountCenter mUserPlatformAccountCenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the view may be built several times in between.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUserAvatarChangedReceiver,
                new IntentFilter(LocalBroadcasts.ACTION_USER_AVATAR_CHANGED.getAction()));
    }

    @Override
    protected void initView(View view) {
        // Rendering the cached copy gives immediate content, and the fetch in onResume later
        // redraws over it.
        String response = PreferenceUtil.getUserPref(getContext(), PreferenceUtil.CACHE_PLATFORM_ACCOUNT_CENTER, null);
        if (!TextUtils.isEmpty(response)) {
            UserPlatformAccountCenter statsInfo = JsonUtil.getObject(response, UserPlatformAccountCenter.class);
            if (statsInfo != null) {
                initStatsInfo(statsInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // There is no network check here, unlike the message tab; a failure only shows the
        // handler's error toast.
        UserManager.getInstance().apiGetPlatformAccountCenter(getContext(), mGetPlatformAccountCenterHttpHandler);
    }

    private final JsonHttpResponseHandler mGetPlatformAccountCenterHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {

            if (response.isSuccess()) {
                // The raw data is cached as received, before it is parsed, so the next initView
                // renders this response.
                PreferenceUtil.setUserPref(getContext(), PreferenceUtil.CACHE_PLATFORM_ACCOUNT_CENTER, response.getData());
                // The field is stored even if parsing yields null. In that case initStatsInfo does
                // nothing and the click paths skip their work.
                mUserPlatformAccountCenter = JsonUtil.getObject(response.getData(), UserPlatformAccountCenter.class);
                initStatsInfo(mUserPlatformAccountCenter);
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(String error) {
            showToast(error);
        }
    };

    /**
     * Everything here depends on base being non-null. Without base, the stats, orders and menus
     * are not rendered either, even when the response contains them. Views change only for
     * sections that are present, so a missing stats list or menu leaves the adapter from an
     * earlier render in place.
     */
    private void initStatsInfo(UserPlatformAccountCenter accountCenter) {
        if (accountCenter != null) {
            UserPlatformAccountCenter.Base base = accountCenter.getBase();
            if (base != null) {
                // The avatar is replaced only when a URL is present; otherwise the current image
                // stays.
                if (!TextUtils.isEmpty(base.getAvatar())) {
                    showAvatar(base.getAvatar());
                }
                mTvUserName.setText(base.getName());
                mTvCompanyName.setText(base.getCompanyPlatformName());
                // The company sign icon is shown only alongside a non-empty company name.
                if (!TextUtils.isEmpty(base.getCompanyPlatformName())) {
                    mIvCompanySign.setVisibility(View.VISIBLE);
                } else {
                    mIvCompanySign.setVisibility(View.GONE);
                }

                List<UserPlatformAccountCenter.Counts> countsList = accountCenter.getCounts();
                if (countsList != null && countsList.size() > 0) {
                    // A new adapter is created on each render, so repeated renders do not stack
                    // items. The click listener captures this adapter to look up the tapped entry.
                    final PlatformAccountCenterStatsAdapter adapter = new PlatformAccountCenterStatsAdapter();
                    mStatsGridView.setAdapter(adapter);
                    adapter.addData(countsList);
                    mStatsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            UserPlatformAccountCenter.Counts counts = adapter.getItem(position);
                            if (counts != null && !TextUtils.isEmpty(counts.getUrl())) {
                                HomeTypeUtil.onFloorClickListener(getContext(), counts.getUrl());
                            }
                        }
                    });
                }

                UserPlatformAccountCenter.Orders orders = accountCenter.getOrders();
                if (orders != null) {
                    mVgOrdersContainer.setVisibility(View.VISIBLE);
                    mTvOrdersTitle.setText(orders.getTitle());
                    mTvOrdersSubTitle.setText(orders.getSubTitle());
                    if (!TextUtils.isEmpty(orders.getIcon())) {
                        ImageLoaderUtil.displayImage(this, mIvOrdersIcon, orders.getIcon(), -1);
                    }

                    // orders.items holds a JSON string that is parsed separately into express
                    // items. An empty string, or a parse result that is null or empty, hides both
                    // the divider line and the list.
                    if (!TextUtils.isEmpty(orders.getItems())) {
                        List<AccountCenterExpressItem> expressItemList = JsonUtil.getObjectList(orders.getItems(), AccountCenterExpressItem.class);
                        if (expressItemList != null && expressItemList.size() > 0) {
                            final AccountCenterExpressItemAdapter adapter = new AccountCenterExpressItemAdapter();
                            mExpressList.setAdapter(adapter);
                            mExpressLine.setVisibility(View.VISIBLE);
                            mExpressList.setVisibility(View.VISIBLE);
                            adapter.setData(expressItemList);
                            mExpressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    AccountCenterExpressItem expressItem = adapter.getItem(position);
                                    if (expressItem != null && !TextUtils.isEmpty(expressItem.getUrl())) {
                                        HomeTypeUtil.onFloorClickListener(getContext(), expressItem.getUrl());
                                    }
                                }
                            });
                        } else {
                            mExpressLine.setVisibility(View.GONE);
                            mExpressList.setVisibility(View.GONE);
                        }
                    } else {
                        mExpressLine.setVisibility(View.GONE);
                        mExpressList.setVisibility(View.GONE);
                    }
                } else {
                    mVgOrdersContainer.setVisibility(View.GONE);
                }

                List<AccountCenterMenu> menuList = accountCenter.getMenus();
                if (menuList != null && menuList.size() > 0) {
                    // Server menus go into the second list, mMenuList2, while welfare and assets
                    // fill mMenuList below.
                    final AccountCenterMenuAdapter adapter = new AccountCenterMenuAdapter();
                    mMenuList2.setAdapter(adapter);
                    mMenuList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AccountCenterMenu menu = adapter.getItem(position);
                            if (menu != null && !TextUtils.isEmpty(menu.getUrl())) {
                                HomeTypeUtil.onFloorClickListener(getContext(), menu.getUrl());
                            }
                        }
                    });
                    adapter.clear();
                    adapter.addData(menuList);
                }

                // Welfare and assets are merged into one list, with welfare first. For example, 2
                // welfare entries and 3 asset entries give 5 rows. A null welfare list is replaced
                // with an empty one so that the assets can still be added.
                menuList = accountCenter.getWelfare();
                if (menuList == null) {
                    menuList = new ArrayList<>();
                }
                if (accountCenter.getAssets() != null) {
                    menuList.addAll(accountCenter.getAssets());
                }
                // When both sources are empty or null, mMenuList keeps whatever an earlier render
                // set.
                if (menuList.size() > 0) {
                    final AccountCenterMenuAdapter adapter = new AccountCenterMenuAdapter();
                    mMenuList.setAdapter(adapter);
                    mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AccountCenterMenu menu = adapter.getItem(position);
                            if (menu != null && !TextUtils.isEmpty(menu.getUrl())) {
                                HomeTypeUtil.onFloorClickListener(getContext(), menu.getUrl());
                            }
                        }
                    });
                    adapter.clear();
                    adapter.addData(menuList);
                }
            }
        }
    }

    /**
     * Glide loads the image as a bitmap. setResource is overridden to wrap it in a circular
     * RoundedBitmapDrawable before it is put on the avatar view. An empty URL leaves the current
     * image unchanged.
     */
    private void showAvatar(String avatarUrl) {
        if (!StringUtil.isEmpty(avatarUrl)) {
            Glide.with(this)
                    .load(avatarUrl)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_default_user_avatar) // 图片加载出来前，显示的图片
                    .error(R.mipmap.ic_default_user_avatar) // 图片加载失败后，显示的图片
                    .into(new BitmapImageViewTarget(mIvAvatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvAvatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * Loading happens in initView from the cache and in onResume from the network.
     */
    @Override
    protected void initData() {

    }

    /**
     * ButterKnife routes taps on these three views here. Settings needs no data, while the other
     * two read mUserPlatformAccountCenter.
     */
    @OnClick({R.id.user_info_container, R.id.menu_settings, R.id.ordersContainer})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_container:
                if (mUserPlatformAccountCenter != null) {
                    UserPlatformAccountCenter.Base base = mUserPlatformAccountCenter.getBase();
                    if (base != null && !TextUtils.isEmpty(base.getCompanyPlatformUrl())) {
                        // ACTION_VIEW with the browsable category opens the company platform URL
                        // in an external app. Any exception, such as no activity matching the URL,
                        // is caught and printed, so the tap then does nothing.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(base.getCompanyPlatformUrl()));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(i);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.menu_settings:
                SettingsActivity.startActivity(getContext());
                break;
            case R.id.ordersContainer:
                if (mUserPlatformAccountCenter != null) {
                    UserPlatformAccountCenter.Orders orders = mUserPlatformAccountCenter.getOrders();
                    if (orders != null && !TextUtils.isEmpty(orders.getUrl())) {
                        HomeTypeUtil.onFloorClickListener(getContext(), orders.getUrl());
                    }
                }
                break;
        }
    }

    /**
     * Reads the new avatar URL from the "value" extra. showAvatar ignores an empty or missing URL.
     */
    private final BroadcastReceiver mUserAvatarChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocalBroadcasts.ACTION_USER_AVATAR_CHANGED.getAction().equals((intent.getAction()))) {
                String avatarUrl = intent.getStringExtra("value");
                showAvatar(avatarUrl);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate, so the receiver does not
        // outlive the fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUserAvatarChangedReceiver);
        super.onDestroy();
    }
}
