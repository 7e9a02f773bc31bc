package com.telralor.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.TabHostHelper;
import com.telralor.android.app.TabType;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.AppUpdateManager;
import com.telralor.android.biz.FloorManager;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.biz.UpdateManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.fragment.NavigationDrawerFragment;
import com.telralor.android.interfaces.DrawerMenuCallBack;
import com.telralor.android.interfaces.OnHomeRefresh;
import com.telralor.android.interfaces.TabChangedListener;
import com.telralor.android.model.AppUpdate;
import com.telralor.android.model.Floor;
import com.telralor.android.model.JPushNotificationExtra;
import com.telralor.android.model.SplashScreen;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.StatsType;
import com.telralor.android.model.TargetKey;
import com.telralor.android.model.UserCompanyPlatformInfo;
import com.telralor.android.model.UserInfo;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.DoubleClickExitUtil;
import com.telralor.android.utils.FileUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.telralor.android.view.PlatformADView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.List;

import org.parceler.Parcels;

public class MainActivity extends BaseActivity implements OnHomeRefresh, NavigationDrawerFragment.NavigationDrawerCallbacks, DrawerMenuCallBack, TabChangedListener {

    private static final String BUNDLE_KEY_SPLASH_SCREEN = "splashScreen";
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private AppCompatTextView mToolbarTitle;//标题
    private DoubleClickExitUtil mDoubleClickExitHelper;
    private View mBadgeView;
    private AppCompatImageView mDrawerMenu;
    private DrawerLayout mDrawerLayout;
    private TabHostHelper mTabHostHelper;
    private AppBarLayout mHomeAppBarLayout;
    private ViewGroup mMessageContainer;
    private AppCompatTextView mTvMessageCount;
    private SplashScreen mSplashScreen;
    private int mDefaultTabIndex = -1;
    private ThinDownloadManager downloadManager;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, SplashScreen splashScreen) {
        Intent intent = new Intent(context, MainActivity.class);
        // The splash screen is wrapped with Parcels under BUNDLE_KEY_SPLASH_SCREEN; getBundleData
        // unwraps it with the same key.
        intent.putExtra(BUNDLE_KEY_SPLASH_SCREEN, Parcels.wrap(splashScreen));
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the stored one before processExtraData runs, because that
        // method reads getIntent() and would otherwise act on the old launch intent.
        setIntent(intent);
        processExtraData();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // A missing bundle or key leaves mSplashScreen null, so handleSplashScreen does nothing.
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(BUNDLE_KEY_SPLASH_SCREEN);
            if (parcelable != null) {
                mSplashScreen = Parcels.unwrap(parcelable);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDefaultTabIndex > -1) {
            mTabHostHelper.getTabHost().setCurrentTab(mDefaultTabIndex);
            // Resetting to -1 makes a deep-link tab apply once, so later resumes keep the tab the
            // user picked.
            mDefaultTabIndex = -1;
        }
        if (TabType.getTabType(mTabHostHelper.getTabHost().getCurrentTabTag()) != TabType.MESSAGE) {
            refreshPlatformTitle();
        }
        // Stats are fetched on every resume so the badge and unread count stay current after
        // returning from other screens.
        HelperManager.getInstance().apiGetStatsInfo(this, StatsType.all(),
                mGetStatsInfoHttpHandler);
    }

    private void refreshPlatformTitle() {
        String platform = PreferenceUtil.getUserPref(this,
                PreferenceUtil.USER_COMPANY_PLATFORM_NAME, null);
        setToolbarTitle(platform);
        if (!TextUtils.isEmpty(platform)) {
            // Longer names get a smaller font: 11 or more characters use 14sp, up to 10 use 18sp.
            // A null or empty name leaves the current size.
            if (platform.length() > 10) {
                mToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                mToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }
    }

    @Override
    protected void initView() {
        //---------------处理开屏/引导页----------------
        handleSplashScreen();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        mToolbarTitle = (AppCompatTextView) findViewById(R.id.toolbar_title);
        mToolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyIndexActivity.startActivity(MainActivity.this);
            }
        });
        refreshPlatformTitle();
        mBadgeView = findViewById(R.id.badgeView);
        mDrawerMenu = (AppCompatImageView) findViewById(R.id.drawerMenu);
        // The listener reads mDrawerLayout at click time, so the assignment further down only has
        // to happen before the first click.
        mDrawerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the drawer hides the new-version badge until the next stats refresh
                // shows it again.
                mBadgeView.setVisibility(View.INVISIBLE);
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout,
                getToolbar());
        mDoubleClickExitHelper = new DoubleClickExitUtil(this);
        mTabHostHelper = new TabHostHelper(this);
        mHomeAppBarLayout = (AppBarLayout) findViewById(R.id.homeAppBarLayout);
        mTabHostHelper.onActivityCreate();
        mTvMessageCount = (AppCompatTextView) findViewById(R.id.messageCount);
        mMessageContainer = (ViewGroup) findViewById(R.id.messageContainer);
        mMessageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCenterActivity.startActivity(MainActivity.this);
            }
        });
        //首次打开时记录已打开
        if (UserManager.getInstance().isFirstOpen(this)) {
            UserManager.getInstance().setFirstOpen(this);
        }
        downloadManager = new ThinDownloadManager();
        checkCacheSize();
        FloorManager.getInstance().apiGetRoom(this, null, "19910",
                mGetRoomHttpHandler);
        processExtraData();
    }

    /**
     * 处理开屏/引导页
     */
    private void handleSplashScreen() {
        if (mSplashScreen != null) {
            TargetKey key = mSplashScreen.getTargetKey();
            if (key != null) {
                if ("10000".equals(mSplashScreen.getTargetType())) {//跳转网页
                    if (!StringUtil.isEmpty(key.getValue())) {
                        WebViewActivity.startActivity(this, key.getValue(), R.string.loading);
                    }
                } else if ("20000".equals(mSplashScreen.getTargetType())) {//跳转商品
                    if (!StringUtil.isEmpty(key.getValue())) {
                        GoodsDetailsActivity.startActivity(this, key.getValue());
                    }
                } else if ("30000".equals(mSplashScreen.getTargetType()) && mSplashScreen
                        .getTargetType() != null) {//跳转商品列表
                    // Unlike the two branches above, the goods list opens without checking that
                    // the key value is non-empty.
                    GoodsListActivity.startActivity(this, key);
                }
            }
        }
    }

    public TabHostHelper getTabHostHelper() {
        return mTabHostHelper;
    }

    /**
     * 检查缓存
     */
    private void checkCacheSize() {
        long size = FileUtil.getCacheSize(this);
        // Integer division truncates to whole MiB, so the dialog needs at least 51 MiB: 53,477,376
        // bytes gives 51 > 50, while 52,428,800 bytes (exactly 50 MiB) gives no prompt.
        if (size / 1024 / 1024 > 50) {
            showClearCacheDialog();
        }
    }

    private void showClearCacheDialog() {
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("目前缓存数据太多,请清除缓存")
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    }
                }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /*----------------------------- 动态权限管理--------------------------------------*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // Forwards the results so PermissionsManager can call the pending PermissionsResultAction
        // callbacks.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void requestAllPermission() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @Override
    public void onHomeRefresh() {
        HelperManager.getInstance().apiGetStatsInfo(this, StatsType.all(),
                mGetStatsInfoHttpHandler);
    }

    @Override
    protected void initData() {
        UserManager.getInstance().apiGetUserPersonalInfo(this, mGetUserPersonalInfoHttpHandler);
        // The update check runs only when storage write permission is already granted; it is not
        // requested here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            checkAppUpdate();
        }
    }

    /**
     * 处理Intent中的URI Schemes和推送数据
     */
    private void processExtraData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();//处理URI Schemes
            if (uri != null) {
                String tab = uri.getQueryParameter("tab");
                if (!TextUtils.isEmpty(tab)) {
                    if (tab.equals("tab_home") || tab.equals("0")) {
                        // A tab from the URI is only recorded here and applied in onResume, which
                        // runs after onNewIntent; -1 means no tab switch is pending.
                        mDefaultTabIndex = 0;
                    } else if (tab.equals("tab_shop") || tab.equals("1")) {
                        mDefaultTabIndex = 1;
                    } else if (tab.equals("tab_message_center") || tab.equals("2")) {
                        mDefaultTabIndex = 1;
                    } else if (tab.equals("tab_user_center") || tab.equals("3")) {
                        mDefaultTabIndex = 2;
                    }
                    // Once the URI has a non-empty tab, the push extra is ignored, even when the
                    // tab value matches none of the known names or digits. A URI without a tab
                    // falls through to the push handling below.
                    return;//只要是从URI Schemes跳转进来的就不处理其他的
                }
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Parcelable parcelable = bundle.getParcelable("jPushNotificationExtra");
                if (parcelable != null) {
                    JPushNotificationExtra extra = Parcels.unwrap(parcelable);
                    if (extra != null) {
                        String url = extra.getAction();
                        if (!TextUtils.isEmpty(url)) {
                            if (url.startsWith("telralor://")) {
                                if (url.startsWith("telralor://page_main")) {
                                    String tab = Uri.parse(url).getQueryParameter("tab");
                                    if (!TextUtils.isEmpty(tab)) {
                                        if (tab.equals("tab_home") || tab.equals("0")) {
                                            // Unlike the URI path, a push action switches the tab
                                            // at once instead of waiting for onResume.
                                            getTabHostHelper().getTabHost().setCurrentTab(0);
                                        } else if (tab.equals("tab_shop") || tab.equals("1")) {
                                            getTabHostHelper().getTabHost().setCurrentTab(1);
                                        } else if (tab.equals("tab_message_center") || tab.equals("2")) {
                                            getTabHostHelper().getTabHost().setCurrentTab(1);
                                        } else if (tab.equals("tab_user_center") || tab.equals("3")) {
                                            getTabHostHelper().getTabHost().setCurrentTab(2);
                                        }
                                    }
                                } else {//跳到其他App
                                    try {
                                        // Any other URL in the app's own scheme is handed to the
                                        // system as a browsable view intent. NEW_TASK lets it open
                                        // in another app's task, and a failure to start it shows
                                        // the unknown-URL dialog instead of crashing.
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                                        i.addCategory(Intent.CATEGORY_DEFAULT);
                                        startActivity(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        DialogUtil.showUnknownUrl(this);
                                    }
                                }
                            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                                // Only http and https actions open the in-app web view; actions
                                // with any other scheme are ignored.
                                WebViewActivity.startActivity(this, url, R.string.loading);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载引导页
     */
    private void downloadSplashScreen(SplashScreen splashScreen) {
        if (splashScreen != null && !StringUtil.isEmpty(splashScreen.getCoverUrl())) {
            File cacheSplashDir = new File(getFilesDir(), "splash");
            // Continues only if the directory already exists or could be created; otherwise no
            // download is queued.
            if (cacheSplashDir.exists() || cacheSplashDir.mkdirs()) {
                Uri downloadUri = Uri.parse(splashScreen.getCoverUrl());
                // The cover is always saved to the same file name inside the app's private files
                // directory.
                Uri destinationUri = Uri.parse(cacheSplashDir.getPath() + "/" + "splash.png");
                DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                        .setRetryPolicy(new DefaultRetryPolicy())
                        .setDestinationURI(destinationUri)
                        .setPriority(DownloadRequest.Priority.HIGH)
                        .setDownloadListener(new DownloadStatusListener() {
                            @Override
                            public void onDownloadComplete(int id) {

                            }

                            @Override
                            public void onDownloadFailed(int id, int errorCode, String errorMessage) {

                            }

                            @Override
                            public void onProgress(int id, long totalBytes, long downloadedBytes,
                                                   int progress) {
                            }
                        });
                downloadManager.add(downloadRequest);
            }
        }
    }

    private void checkAppUpdate() {
        // The downloader is set up before the check so the update dialog can start a download from
        // the response.
        UpdateManager.getInstance().initDownloader(this);
        AppUpdateManager.getInstance().apiCheckAppUpdate(this,
                mCheckAppUpdateHttpHandler);
    }

    private void getSplashScreen(UserInfo mUserInfo) {
        if (mUserInfo != null) {
            UserCompanyPlatformInfo mCompanyPlatformInfo = mUserInfo.getCompanyPlatform();
            // Without a non-empty company platform id no splash screen is requested.
            if (mCompanyPlatformInfo != null && !StringUtil.isEmpty(mCompanyPlatformInfo.getId())) {
                FloorManager.getInstance().apiGetSplashScreen(this, mCompanyPlatformInfo.getId(),
                        mGetSplashScreenHttpHandler);//获取启动图片地址
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
                result = true;
            } else {
                // The back key closes an open drawer first and is consumed; only with the drawer
                // closed does the double-click helper decide whether to exit.
                result = mDoubleClickExitHelper.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onNavigationDrawerItemSelected(int index) {
    }

    @Override
    public void onDrawerMenuItemClick(int id) {
        switch (id) {
            case R.id.menu_settings:
                SettingsActivity.startActivity(MainActivity.this);
                break;
            case R.id.userLogo:
                UserAccountCenterActivity.startActivity(MainActivity.this);
                break;
            case R.id.menu_account_manager:
                AccountManagerActivity.startActivity(MainActivity.this);
                break;
            case R.id.menu_mine_orders:
                MyAllOrdersActivity.startActivity(this);
                break;
            case R.id.menu_activate:
                ActivatePlatformActivity.startActivity(MainActivity.this, "以下信息由企业提供");
                break;
            case R.id.menu_message_center:
                MessageCenterActivity.startActivity(MainActivity.this);
                break;
            case R.id.menu_help_center:
                WebViewActivity.startActivity(this, "http://www.help-center.example/mobile/help.html", R.string.loading);
                break;
            case R.id.menu_gotoLoginIndex:
                // Clears the stored platform id before going back to platform selection, and
                // finishes this activity so back does not return to it.
                PreferenceUtil.setUserPref(this, PreferenceUtil.USER_COMPANY_PLATFORM_ID, null);
                ChoosePlatformActivity.startActivity(this);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        downloadManager.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final JsonHttpResponseHandler mGetStatsInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                StatsInfo statsInfo = JsonUtil.getObject(response.getData(), StatsInfo.class);
                if (statsInfo != null) {
                    mNavigationDrawerFragment.setStatsInfo(statsInfo);
                    if (statsInfo.isHasNewVersion()) {
                        // INVISIBLE rather than GONE keeps the badge's space in the layout, so the
                        // toolbar does not shift.
                        mBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        mBadgeView.setVisibility(View.INVISIBLE);
                    }
                    int count = statsInfo.getUnReadMessageTotalNum();
                    // A zero or negative unread count hides the counter instead of showing "0".
                    if (count > 0) {
                        mTvMessageCount.setVisibility(View.VISIBLE);
                        mTvMessageCount.setText(String.valueOf(count));
                    } else {
                        mTvMessageCount.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                DialogUtil.showPromptDialog(MainActivity.this, response);
            }
        }

        @Override
        public void onFail(String error) {
            showToast(error);
        }
    };

    /**
     * 楼层回调
     */
    private final JsonHttpResponseHandler mGetRoomHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                List<Floor> floorList = JsonUtil.getObjectList(response.getData(), Floor.class);
                if (floorList != null) {
                    // Only the first floor is shown as an ad; an empty or null list shows nothing,
                    // and a failed request is silent.
                    if (floorList.size() > 0) {
                        Floor floor = floorList.get(0);
                        if (floor != null) {
                            PlatformADView adView = new PlatformADView(MainActivity.this, floor.getCoverUrl(), floor
                                    .getTargetUrl());
                            // The ad dialog is not dismissed by a tap outside it.
                            adView.setCanceledOnTouchOutside(false);
                            adView.show();
                        }
                    }
                }
            } else {
                DialogUtil.showPromptDialog(MainActivity.this, response);
            }
        }

        @Override
        public void onFail(String error) {

        }
    };

    /**
     * 开屏/引导页回调
     */
    private final JsonHttpResponseHandler mGetSplashScreenHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                // This local shadows the field of the same name, so the field used by
                // handleSplashScreen is not changed here.
                SplashScreen mSplashScreen = JsonUtil.getObject(response.getData(), SplashScreen.class);
                if (mSplashScreen != null && !StringUtil.isEmpty(mSplashScreen.getCoverUrl())) {
                    // The raw response data is cached only when it has a cover URL; otherwise the
                    // cached entry is cleared.
                    PreferenceUtil.setUserPref(MainActivity.this, PreferenceUtil.CACHE_SPLASH_SCREEN, response
                            .getData());//储存开屏页
                    downloadSplashScreen(mSplashScreen);
                } else {
                    PreferenceUtil.setUserPref(MainActivity.this, PreferenceUtil.CACHE_SPLASH_SCREEN, null);
                }
            } else {
                DialogUtil.showPromptDialog(MainActivity.this, response);
            }
        }

        @Override
        public void onFail(String error) {
            showToast(error);
        }
    };

    /**
     * App检查更新回调
     */
    private final JsonHttpResponseHandler mCheckAppUpdateHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            // Dismisses the wait dialog before any result handling, on both success and error
            // codes.
            hideWaitDialog();
            if (response.isSuccess()) {
                AppUpdate mAppUpdate = JsonUtil.getObject(response.getData(), AppUpdate.class);
                if (mAppUpdate != null && mAppUpdate.isOrUpdate()) {
                    UpdateManager.getInstance().showNoticeDialog(MainActivity.this, mAppUpdate);
                }
            } else {
                // 其他失败代码
                DialogUtil.showPromptDialog(MainActivity.this, response);
            }
        }

        @Override
        public void onFail(String error) {
        }
    };

    /**
     * 用户信息回调
     */
    private final JsonHttpResponseHandler mGetUserPersonalInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                UserManager.getInstance().cacheUserInfo(MainActivity.this, response.getData());
                // Chain order: user info is cached first, then its company platform id is used to
                // fetch the splash screen, which in turn starts the cover download.
                getSplashScreen(JsonUtil.getObject(response.getData(), UserInfo.class));
            } else {
                DialogUtil.showPromptDialog(MainActivity.this, response);
            }
        }

        @Override
        public void onFail(String error) {
            showToast(error);
        }
    };

    @Override
    public void onTabChanged(TabType tab) {
        if (tab != null) {
            if (tab == TabType.HOME) {
                mHomeAppBarLayout.setVisibility(View.VISIBLE);
                mDrawerMenu.setVisibility(View.VISIBLE);
                refreshPlatformTitle();
            } else if (tab == TabType.MESSAGE) {
                mHomeAppBarLayout.setVisibility(View.VISIBLE);
                setToolbarTitle("消息");
                mDrawerMenu.setVisibility(View.GONE);
            } else {
                mHomeAppBarLayout.setVisibility(View.GONE);
            }
        }
    }
}
