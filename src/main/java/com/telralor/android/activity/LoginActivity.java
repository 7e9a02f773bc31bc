/*
 * Handles login with an account and password, and routes the user onward afterward. handleLogin
 * checks the fields and the network; mLoginHttpHandler then saves the returned token and user id
 * in preferences and opens ChoosePlatformActivity. When the activation screen returns OK, the user
 * either goes to platform choice or, through mGetCompanyPlatformListHandler, straight to the main
 * screen if exactly one platform is active. gotoMainActivity is package-visible and picks the
 * cached splash screen or MainActivity. On start the screen animates two wave views and asks for
 * every permission declared in the manifest.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.CompanyPlatform;
import com.telralor.android.model.SplashScreen;
import com.telralor.android.model.response.LoginResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.q42.android.scrollingimageview.ScrollingImageView;

import java.io.File;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final String BUNDLE_KEY_IS_RELOGIN = "isRelogin";
    @BindView(R.id.account)
    AppCompatEditText mEtAccount;
    @BindView(R.id.password)
    AppCompatEditText mEtPassword;

    @BindView(R.id.btn_login)
    AppCompatButton mBtnLogin;
    @BindView(R.id.more_questions)
    AppCompatTextView mTvMoreQuestions;

    @BindView(R.id.waveView1)
    ScrollingImageView waveView1;

    @BindView(R.id.waveView2)
    ScrollingImageView waveView2;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context, such as an
        // application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Html.fromHtml turns the u tags into underlined text.
        mTvMoreQuestions.setText(Html.fromHtml("<u>遇到问题?</u>"));
        // Routes the keyboard action key on the password field to onEditorAction.
        mEtPassword.setOnEditorActionListener(this);

        waveView1.start();
        waveView2.start();

        // Both permission callbacks are empty, so the screen behaves the same whether permissions
        // are granted or denied.
        requestAllPermission();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to PermissionsManager so it can call the PermissionsResultAction
        // given in requestAllPermission; without this, those callbacks are not reached.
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
    protected boolean isNeedLogin() {
        return false;  //返回false，不需要重定向登录页面
    }

    private final JsonHttpResponseHandler mGetCompanyPlatformListHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                List<CompanyPlatform> list = JsonUtil.getObjectList(response.getData(), CompanyPlatform.class);
                if (list != null) {
                    // Counts the platforms whose isActive equals 1 and remembers the last one
                    // seen. Null entries are skipped.
                    int platformNumber = 0;
                    CompanyPlatform activePlatform = null;
                    for (CompanyPlatform platform : list) {
                        if (platform != null && platform.getIsActive() == 1) {
                            platformNumber++;
                            activePlatform = platform;
                        }
                    }
                    // 如果有一个激活过的平台，则直接进行这个激活过的平台
                    if (platformNumber == 1) {
                        // The single active platform's id and name are saved as the user's current
                        // platform before the screen is left.
                        PreferenceUtil.setUserPref(LoginActivity.this, PreferenceUtil.USER_COMPANY_PLATFORM_ID, activePlatform.getCompanyPlatformId());
                        PreferenceUtil.setUserPref(LoginActivity.this, PreferenceUtil.USER_COMPANY_PLATFORM_NAME, activePlatform.getName());

                        gotoMainActivity(LoginActivity.this);
                        finish();
                    } else {
                        // Unlike the single-platform branch, this branch does not call finish, so
                        // LoginActivity stays open.
                        ChoosePlatformActivity.startActivity(LoginActivity.this);
                    }
                }
            } else {
                DialogUtil.showPromptDialog(LoginActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private final JsonHttpResponseHandler mLoginHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                LoginResponse loginResponse = JsonUtil.getObject(response.getData(), LoginResponse.class);
                // The token and user id are saved in user preferences before the next screen is
                // opened.
                PreferenceUtil.setUserPref(LoginActivity.this, PreferenceUtil.USER_TOKEN, loginResponse.getToken());
                PreferenceUtil.setUserPref(LoginActivity.this, PreferenceUtil.USER_ID, loginResponse.getUid());

                // After a password login the user always goes through platform choice, and this
                // screen finishes.
                ChoosePlatformActivity.startActivity(LoginActivity.this);
                finish();
            } else {
                DialogUtil.showPromptDialog(LoginActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Validation comes first, then the network check. The wait dialog is shown only when a request
     * is really sent, and both handler callbacks hide it again.
     */
    private void handleLogin() {
        String account = mEtAccount.getText().toString();
        String password = mEtPassword.getText().toString();

        if (prepareForLogin(account, password)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                UserManager.getInstance().apiLogin(this, account, password, mLoginHttpHandler);
            }
        }
    }

    /**
     * A splash screen is shown only when cached JSON exists, parses to a SplashScreen, and the
     * image file exists under filesDir/splash/splash.png. If any of these is missing, the user
     * falls through to MainActivity.
     */
    static void gotoMainActivity(Context context) {
        String cache = PreferenceUtil.getUserPref(context, PreferenceUtil.CACHE_SPLASH_SCREEN, null);
        if (!StringUtil.isEmpty(cache)) {
            SplashScreen splashScreen = JsonUtil.getObject(cache, SplashScreen.class);
            if (splashScreen != null) {
                File file = new File(context.getFilesDir(), "splash/splash.png");
                if (file.exists()) {
                    SplashScreenActivity.startActivity(context, splashScreen);
                    return;
                }
            }
        }

        MainActivity.startActivity(context);
    }

    /**
     * Checks the fields in order and stops at the first empty one, putting focus on it. For
     * example, if both are empty, only the phone prompt appears. The telephone parameter receives
     * the account text.
     */
    private boolean prepareForLogin(String telephone, String password) {
        if (StringUtil.isEmpty(telephone)) {
            showToast("请输入手机号");
            mEtAccount.requestFocus();
            return false;
        }

        if (StringUtil.isEmpty(password)) {
            showToast("请输入密码");
            mEtPassword.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    @OnClick({R.id.btn_login, R.id.btn_activate, R.id.more_questions, R.id.company_token_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                handleLogin();
                break;

            case R.id.btn_activate:
                // The result comes back to onActivityResult under
                // UserActivateActivity.REQUEST_CODE.
                UserActivateActivity.startActivityForResult(this, "以下信息由企业提供");
                break;

            case R.id.more_questions:
                WebViewActivity.startActivity(this, "http://www.app.example/mobile/common_question.html", R.string.loading);
                break;

            case R.id.company_token_login:
                ForgetLoginPasswordActivity.startActivity(this);
                break;
        }
    }

    /**
     * Builds a bottom sheet with three actions. Forget-password and cancel dismiss it; the FAQ
     * action opens the page and leaves the sheet showing.
     */
    private void showBottomSheetDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.view_login_bottom_sheet, null);
        TextView forgetLoginPassword = (TextView) view.findViewById(R.id.action_forget_login_password);
        forgetLoginPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetLoginPasswordActivity.startActivity(LoginActivity.this);
                dialog.dismiss();
            }
        });

        TextView faq = (TextView) view.findViewById(R.id.action_faq);
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(LoginActivity.this, "http://www.app.example/mobile/common_question.html", R.string.loading);
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.action_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are acted on; other results stop after the super call.
        if (requestCode == UserActivateActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A missing extra (or no data, as the bind screen returns) counts as false, which leads to fetching the platform list.
                boolean fromDouKaActive = data != null && data.getBooleanExtra("fromDouKaActive", false);
                if (fromDouKaActive) {
                    ChoosePlatformActivity.startActivity(LoginActivity.this);
                    finish();
                } else {
                    UserManager.getInstance().apiGetCompanyPlatformList(LoginActivity.this, mGetCompanyPlatformListHandler);
                }
            }
        } else if (requestCode == DouKaActiveActivity.REQUEST_CODE) {
            // An OK result from DouKaActiveActivity always leads to platform choice and finishes
            // this screen.
            if (resultCode == RESULT_OK) {
                ChoosePlatformActivity.startActivity(LoginActivity.this);
                finish();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_GO starts a login. Any other action returns false so the default
        // handling applies.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            // The keyboard is hidden before validation, so a toast or the wait dialog is not
            // covered by it.
            hideSoftInput(mEtPassword);
            handleLogin();
            return true;
        }

        return false;
    }
}
