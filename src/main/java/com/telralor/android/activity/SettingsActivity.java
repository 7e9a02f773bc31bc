/*
 * Runs the settings screen: it shows the cache size and app version, checks for an app update once
 * storage-write permission is held, and handles clearing the cache, the about page, the version
 * row and logging out. The update check runs at once or waits for the permission answer, which
 * onRequestPermissionsResult routes through doNext. Its reply is stored in mAppUpdate, and the
 * version row reads that field to pick a dialog or to retry the check. Cache clearing runs on a
 * worker thread and reports back through a main-thread Handler. Logging out always ends in
 * gotoMain.
 */
package com.telralor.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.AppUpdateManager;
import com.telralor.android.biz.UpdateManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.AppUpdate;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.FileUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cacheSize)
    AppCompatTextView mTvCacheSize;

    @BindView(R.id.appVersion)
    AppCompatTextView mTvAppVersion;

    @BindView(R.id.newVersion)
    AppCompatImageView mTvNewVersion;

    /**
     * Result of the last update check. It stays null until mCheckAppUpdateHttpHandler gets a
     * successful reply, and while it is null a tap on the version row reruns checkAppUpdate
     * instead of showing a dialog.
     */
    private AppUpdate mAppUpdate;
    /**
     * Request code given to requestPermissions; doNext only acts on results that carry this value,
     * so other permission results are ignored here.
     */
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        mTvCacheSize.setText(FileUtil.calculateCacheSize(this));
        // Adds a leading V to the fixed version string, giving V3.0.1.
        mTvAppVersion.setText(String.format(Locale.CHINA, "V%s", "3.0.1"));
    }

    /**
     * Sets up the downloader right away when write permission is already held, then starts the
     * update check, which asks for the permission itself if it is missing.
     */
    @Override
    protected void initData() {
        // 检查SD卡
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // granted
            UpdateManager.getInstance().initDownloader(this);
        }
        // 检查新版本
        checkAppUpdate();
    }

    /**
     * Without write permission it only asks for it and returns; the check then happens in doNext
     * once the user answers. With permission it sets up the downloader and calls the update API
     * only when a network is available, so offline it leaves mAppUpdate unchanged.
     */
    private void checkAppUpdate() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 请求访问SD卡的权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            // granted
            UpdateManager.getInstance().initDownloader(this);
            if (NetworkUtil.isNetworkAvailable(this)) {
                AppUpdateManager.getInstance().apiCheckAppUpdate(this,
                        mCheckAppUpdateHttpHandler);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to doNext so the result is handled after the base class has seen it.
        doNext(requestCode, grantResults);
    }

    /**
     * Only the first entry of grantResults is read because one permission was requested. A grant
     * repeats the downloader setup and the update call from checkAppUpdate; a denial shows a
     * prompt and no check runs.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                UpdateManager.getInstance().initDownloader(this);
                AppUpdateManager.getInstance().apiCheckAppUpdate(this,
                        mCheckAppUpdateHttpHandler);
            } else {
                // Permission Denied
                DialogUtil.showPromptDialog(this, "您已拒绝示例应用访问您的SD卡，目前无法启动app检测新版本功能~");
            }
        }
    }

    @OnClick({R.id.clearCacheContainer,
            R.id.aboutContainer,
            R.id.appVersionContainer,
            R.id.logout})
    @Override
    public void onClick(View view) {
        // Each id handled here is one of those bound in @OnClick; any other id does nothing.
        switch (view.getId()) {
            case R.id.clearCacheContainer:
                onClickCleanCache();
                break;
            case R.id.aboutContainer:
                WebViewActivity.startActivity(this, "http://www.company.example/mobile/about.html", R.string.loading);
                break;
            case R.id.appVersionContainer:

                // With a stored result, isOrUpdate picks between the update notice and the
                // latest-version dialog. With no result yet, the check is started again.
                if (mAppUpdate != null) {
                    if (mAppUpdate.isOrUpdate()) {
                        UpdateManager.getInstance().showNoticeDialog(this, mAppUpdate);
                    } else {
                        UpdateManager.getInstance().showLatestOrFailDialog(this, 0);
                    }
                } else {
                    checkAppUpdate();
                }
                break;
            case R.id.logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // 显示对话框
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("确定退出登录？")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline there is no server call, and the user is logged out locally
                        // through gotoMain at once.
                        if (!NetworkUtil.isNetworkAvailable(SettingsActivity.this)) {
                            gotoMain();
                            return;
                        }

                        // Local user info is cleared right after the logout request is sent,
                        // without waiting for the reply; the reply handler then calls gotoMain,
                        // which clears it again.
                        UserManager.getInstance().apiLogout(SettingsActivity.this, mLogoutHttpHandler);
                        // 清本地数据
                        UserManager.getInstance().clearUserInfo(SettingsActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Success and failure end the same way, so a server error still logs the user out on this
     * device.
     */
    private final JsonHttpResponseHandler mLogoutHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            gotoMain();
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            gotoMain();
        }

    };

    /**
     * User data is cleared before the need-login broadcast goes out, so receivers see the
     * logged-out state; only then does the login screen open.
     */
    private void gotoMain() {
        showToast("成功退出登录");
        // 清本地数据
        UserManager.getInstance().clearUserInfo(this);
        // 发送需要登录的广播
        Intent intent = new Intent(LocalBroadcasts.ACTION_NEED_LOGIN.getAction());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // 跳转到登录界面
        LoginActivity.startActivity(this);
    }

    private void onClickCleanCache() {
        new IOSAlertDialog(this).builder()
                .setTitle(R.string.system_prompt)
                .setMessage("确认要清除缓存吗？")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wait dialog stays up until the Handler in clearAppCache receives the
                        // worker's result.
                        showWaitDialog();
                        clearAppCache(SettingsActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Deletes the internal cache off the main thread. The Handler is created on the calling
     * thread, which is the main thread here, so handleMessage can touch views and dialogs.
     * msg.what carries the outcome: 1 for success, -1 when cleanInternalCache threw.
     */
    public void clearAppCache(final Context context) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideWaitDialog();
                if (msg.what == 1) {
                    showToast("缓存清除成功");
                } else {
                    showToast("缓存清除失败");
                }
                mTvCacheSize.setText("0KB");
            }
        };

        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    FileUtil.cleanInternalCache(context);
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * A successful reply is parsed into mAppUpdate and shows or hides the new-version marker. A
     * reply the server marks as unsuccessful leaves mAppUpdate as it was and shows the server's
     * prompt.
     */
    private final JsonHttpResponseHandler mCheckAppUpdateHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                mAppUpdate = JsonUtil.getObject(response.getData(), AppUpdate.class);
                if (mAppUpdate.isOrUpdate()) {
                    mTvNewVersion.setVisibility(View.VISIBLE);
                } else {
                    mTvNewVersion.setVisibility(View.GONE);
                }
            } else {
                DialogUtil.showPromptDialog(SettingsActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // Closes any wait dialog and shows the transport error; mAppUpdate is not touched.
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

}
