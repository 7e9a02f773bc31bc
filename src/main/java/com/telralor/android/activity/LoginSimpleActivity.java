/*
 * Asks only for a password, to log in an account already identified by the
 * ActivateCompanyPlatformResponse the caller passes in; the mobile number from it is shown as
 * text. The caller's prompt text and bottom-prompt flag set the top text, the bottom prompt's
 * visibility and the button label. Pressing the button sends the stored response and the typed
 * password through apiActiveLogin. On success it sets RESULT_OK with no data and finishes; on a
 * server error it shows a prompt dialog and stays open.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.response.ActivateCompanyPlatformResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.parceler.Parcels;

/**
 * 仅仅是登录
 */
public class LoginSimpleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Callers match this in onActivityResult; the OK result carries no extras.
     */
    public static final int REQUEST_CODE = 119;

    /**
     * 初始的顶部提示
     */
    public static final String BUNDLE_KEY_PROMPT = "prompt";

    /**
     * 是否显示底部提示
     */
    public static final String BUNDLE_KEY_SHOW_BOTTOM_PROMPT = "showBottomPrompt";

    /**
     * Despite the key value "token", this holds the whole ActivateCompanyPlatformResponse,
     * wrapped with Parcels.
     */
    private static final String BUNDLE_KEY_ACTIVATE_RESPONSE = "token";

    @BindView(R.id.telephone)
    AppCompatTextView mEtTelephone;
    @BindView(R.id.password)
    AppCompatEditText mEtPassword;

    @BindView(R.id.btn_login)
    AppCompatButton mBtnLogin;

    @BindView(R.id.topPrompt)
    AppCompatTextView mTvTopPrompt;
    @BindView(R.id.bottomPrompt)
    AppCompatTextView mTvBottomPrompt;

    @BindView(R.id.forget_login_password)
    AppCompatTextView mTvForgetLoginPassword;

    private ActivateCompanyPlatformResponse mActivateResponse;
    private String mPrompt;
    private boolean mShowBottomPrompt;

    /**
     * The response is wrapped with Parcels and later sent unchanged with the login request.
     */
    public static void startActivityForResult(Activity context, @NonNull ActivateCompanyPlatformResponse activateResponse, String prompt, boolean showBottomPrompt) {
        Intent intent = new Intent(context, LoginSimpleActivity.class);
        intent.putExtra(BUNDLE_KEY_ACTIVATE_RESPONSE, Parcels.wrap(activateResponse));
        intent.putExtra(BUNDLE_KEY_PROMPT, prompt);
        intent.putExtra(BUNDLE_KEY_SHOW_BOTTOM_PROMPT, showBottomPrompt);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        if (data != null) {
            // A missing extra leaves mActivateResponse null, and initView then leaves the number
            // field untouched.
            Parcelable parcelable = data.getParcelable(BUNDLE_KEY_ACTIVATE_RESPONSE);
            if (parcelable != null) {
                mActivateResponse = Parcels.unwrap(parcelable);
            }

            // An absent prompt reads as null and an absent flag as false, so the layout's own top
            // text stays and the bottom prompt is hidden.
            mPrompt = data.getString(BUNDLE_KEY_PROMPT);
            mShowBottomPrompt = data.getBoolean(BUNDLE_KEY_SHOW_BOTTOM_PROMPT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_simple;
    }

    @Override
    protected void initView() {
        mTvForgetLoginPassword.setText(Html.fromHtml("<u>忘记密码?</u>"));

        // Only a non-empty prompt replaces the top text set by the layout.
        if (!TextUtils.isEmpty(mPrompt)) {
            mTvTopPrompt.setText(mPrompt);
        }

        if (mActivateResponse != null) {
            mEtTelephone.setText(mActivateResponse.getMobile());
        }

        // INVISIBLE rather than GONE keeps the view's space, so the rest of the layout does not
        // shift when the prompt is hidden.
        mTvBottomPrompt.setVisibility(mShowBottomPrompt ? View.VISIBLE : View.INVISIBLE);

        // Only the label changes here; the same apiActiveLogin request is sent in both cases.
        if (mShowBottomPrompt) {
            mBtnLogin.setText("绑定并登录");
        } else {
            mBtnLogin.setText("登录");
        }

        // Ties the login button's enabled state to whether the password field has any text.
        mEtPassword.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }

    @OnClick({R.id.btn_login, R.id.forget_login_password})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String password = mEtPassword.getText().toString();
                // The network check comes before the wait dialog, so no dialog appears when
                // offline.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(R.string.no_network);
                } else {
                    showWaitDialog();
                    UserManager.getInstance().apiActiveLogin(this, mActivateResponse, password, mActiveLoginHttpHandler);
                }
                break;

            case R.id.forget_login_password:
                ForgetLoginPasswordActivity.startActivity(this);
                break;
        }
    }

    private final JsonHttpResponseHandler mActiveLoginHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // No Intent is attached, so the caller's data argument is null.
                setResult(RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(LoginSimpleActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String password = mEtPassword.getText().toString();
            // Enables the button as soon as any text is typed and disables it again when the field
            // is cleared.
            if (!StringUtil.isEmpty(password)) {
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setEnabled(false);
            }
        }
    };
}
