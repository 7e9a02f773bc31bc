/*
 * Provides the shared screen lifecycle for activities. onCreate sets the layout from getLayoutId,
 * binds views, hands intent extras to getBundleData and sets up the toolbar, then calls
 * beforeInitViewAndData, initView and initData in that fixed order, so subclasses can rely on
 * views and extras being ready. While resumed it reports page start and end to Umeng analytics,
 * and when isNeedLogin is true it listens for the local need-login broadcast and finishes itself
 * when it arrives. Each activity keeps one reusable Toast and one wait dialog, and the dialog is
 * shown or hidden only between onCreate and onDestroy.
 */
package com.telralor.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.anthonycr.grant.PermissionsManager;
import com.telralor.android.R;
import com.telralor.android.app.FXDApplication;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.ProgressDialogView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the name of the runtime subclass, not of this base class, so each screen reports its
     * own page name to analytics.
     */
    protected final String TAG = getClass().getCanonicalName();
    protected final String KEY_TIP = "TIP_" + getClass().getCanonicalName();
    /**
     * 输入法控制
     */
    private InputMethodManager mInputMethodManager;
    /**
     * 等待提示Dialog
     */
    private ProgressDialogView _waitDialog;
    /**
     * Set true at the end of setup in onCreate and false in onDestroy, so it marks a live activity
     * rather than one that is on screen; the wait dialog methods do nothing outside that window.
     */
    private boolean _isVisible;
    /**
     * 可复用的Toast
     */
    private Toast mToast;
    /**
     * 可复用的Toolbar
     */
    private Toolbar mToolbar;
    private AppCompatTextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解析layoutId
        if (getLayoutId() != 0) setContentView(getLayoutId());
        else Toast.makeText(this, R.string.error_layout_id, Toast.LENGTH_LONG).show();
        //绑定View
        ButterKnife.bind(this);
        //初始化bundle数据
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Runs before initToolbar and initView so a subclass can read its extras there.
            getBundleData(getIntent().getExtras());
        }
        //初始化Toolbar
        initToolbar();
        //Activity可见
        _isVisible = true;
        //启动输入法控制
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //在initView 和 initData 之前
        beforeInitViewAndData(savedInstanceState);
        //初始化View
        initView();
        //初始化Data
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedLogin()) {
            /**
             * 注册广播监听
             */
            LocalBroadcastManager.getInstance(this).registerReceiver(mNeedLoginReceiver, new IntentFilter(LocalBroadcasts.ACTION_NEED_LOGIN.getAction()));
        }
        /**
         * 友盟页面跳转统计
         */
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNeedLoginReceiver);
        // The wait dialog goes with the screen, and a reply that arrives later shows none.
        hideWaitDialog();
        _isVisible = false;
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup. A Configuration reset to defaults is applied, which puts
        // the font scale back to 1, so text sizes do not follow the system font size setting.
        // Failures are printed and the resources are returned as they were.
        Resources res = super.getResources();
        try {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 监听到未登录通知广播
     */
    private final BroadcastReceiver mNeedLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each registered activity gets its own callback, so a single need-login broadcast
            // finishes all of them at once.
            if (LocalBroadcasts.ACTION_NEED_LOGIN.getAction().equals(intent.getAction())) {
                finish();
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to the shared PermissionsManager instance instead of being handled
        // here.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void initToolbar() {
        // Both lookups may return null when the layout has no toolbar views; the toolbar code
        // below and setToolbarTitle check for that.
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (hasBackButton()) {
                // The icon and the click go through overridable hooks. The click calls
                // onBackPressed, so the toolbar arrow behaves like the system back key.
                mToolbar.setNavigationIcon(getBackButtonIcon());
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
        // Starts with the activity's own title, which comes from its manifest label unless it was
        // set otherwise.
        setToolbarTitle(getTitle().toString());
    }

    /**
     * 设置Toolbar上标题文本
     *
     * @param title 标题文本
     */
    protected void setToolbarTitle(String title) {
        // The action bar's own title is blanked so the text appears only once, in the custom title
        // view.
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");
        if (mToolbarTitle != null) mToolbarTitle.setText(title);
    }

    /**
     * 设置Toolbar上标题文本
     *
     * @param resId 标题字符串资源文件Id
     */
    protected void setToolbarTitle(@StringRes int resId) {
        // A zero id is ignored and the current title is kept.
        if (resId != 0) setToolbarTitle(getString(resId));
    }

    protected boolean hasBackButton() {
        return true;
    }

    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_white;
    }

    protected boolean isNeedLogin() {
        return true;
    }

    protected void getBundleData(Bundle bundle) {
    }

    protected abstract int getLayoutId();

    protected void beforeInitViewAndData(Bundle savedInstanceState) {

    }

    protected abstract void initView();

    protected abstract void initData();

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public AppCompatTextView getToolbarTitle() {
        return mToolbarTitle;
    }

    /**
     * 弹出Toast消息
     *
     * @param msg 消息内容的资源文件Id
     */
    protected void showToast(@StringRes int msg) {
        showToast(getString(msg), Toast.LENGTH_SHORT);
    }

    /**
     * 弹出Toast消息
     *
     * @param msg 消息内容
     */
    protected void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 弹出Toast消息
     *
     * @param msg      消息内容
     * @param duration 显示时间
     */
    protected void showToast(String msg, int duration) {
        FXDApplication.getInstance();
        // While the application reports the kicked-off dialog as shown, every toast is dropped.
        if (FXDApplication.isShowKickedOffDialog()) return;
        // Only the two Toast constants are accepted; any other value, such as 3000, falls back to
        // LENGTH_SHORT.
        if (duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG) {
            duration = Toast.LENGTH_SHORT;
        }
        if (mToast != null) {
            // Cancelling the previous toast makes a new message replace it at once instead of
            // waiting in line behind it.
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(this, msg, duration);
        mToast.show();
    }

    /**
     * 显示默认等待提示框
     *
     * @return 若Activity不可见，返回null
     */
    protected ProgressDialogView showWaitDialog() {
        return showWaitDialog(R.string.pls_wait);
    }

    /**
     * 显示等待提示框
     *
     * @param resid 提示内容的资源Id
     * @return 等待提示框, 若提示内容为空 或 Activity不可见，返回null
     */
    protected ProgressDialogView showWaitDialog(@StringRes int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * 显示等待提示框
     *
     * @param content 提示内容
     * @return 等待提示框, 若当前Activity不可见 或 提示内容为空，返回null
     */
    protected ProgressDialogView showWaitDialog(String content) {
        if (_isVisible && !StringUtil.isEmpty(content)) {
            // One dialog per activity is created when first needed and then reused; only its
            // message changes.
            if (_waitDialog == null) {
                _waitDialog = new ProgressDialogView(this);
            }
            _waitDialog.setMessage(content);
            _waitDialog.show();
            return _waitDialog;
        }
        return null;
    }

    /**
     * 隐藏等待提示框
     */
    protected void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                // Cleared only after a successful dismiss, so the next showWaitDialog builds a new
                // dialog. If dismiss throws, the old reference stays.
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏输入法
     */
    protected void hideSoftInput(View focusView) {
        if (focusView != null && mInputMethodManager != null) {
            try {
                // The view only supplies the window token. Errors are printed and ignored.
                mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
