/*
 * Runs the first step of account activation: the user enters three values and accepts a protocol,
 * the values are sent to the activation API, and a successful reply opens the second step.
 * startActivityForResult passes an optional prompt, which getBundleData stores and initView shows.
 * The next button stays enabled only while all three fields are non-empty and the protocol box is
 * checked. Both the text watcher and the checkbox listener recompute that rule, and handleNext
 * checks it again before the network call. RESULT_OK results from the second step or from the
 * DouKa activation screen are passed back to this screen's caller.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 激活第一步
 */
public class UserActivateActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener {
    /**
     * Intent extra key for the prompt text; read back in getBundleData.
     */
    public static final String BUNDLE_KEY_PROMPT = "prompt";

    /**
     * Request code callers use to match this screen's result in their own onActivityResult.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Stays null when no bundle or no prompt extra is given; initView then leaves the layout's
     * default prompt text.
     */
    private String mPrompt;

    @BindView(R.id.prompt)
    AppCompatTextView mTvPrompt;

    @BindView(R.id.cipher)
    AppCompatEditText mEtCipher;

    @BindView(R.id.sn)
    AppCompatEditText mEtSn;

    @BindView(R.id.secret)
    AppCompatEditText mEtSecret;

    @BindView(R.id.protocolLink)
    AppCompatTextView mTvProtocolLink;

    @BindView(R.id.agreeProtocol)
    AppCompatCheckBox mCbAgreeProtocol;

    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;

    /**
     * The prompt goes under BUNDLE_KEY_PROMPT, and the screen starts with REQUEST_CODE so the
     * caller's onActivityResult can recognise it.
     */
    public static void startActivityForResult(Activity context, @NonNull String prompt) {
        Intent intent = new Intent(context, UserActivateActivity.class);
        intent.putExtra(BUNDLE_KEY_PROMPT, prompt);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }

    @Override
    protected void getBundleData(Bundle data) {
        // The bundle may be null, in which case mPrompt keeps its null default.
        if (null != data) {
            mPrompt = data.getString(BUNDLE_KEY_PROMPT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_activate;
    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(mPrompt)) {
            mTvPrompt.setText(mPrompt);
        }
        // The HTML wraps the protocol title in an underline tag so it reads as a link; tapping it
        // opens the terms page through onClick.
        mTvProtocolLink.setText(Html.fromHtml(String.format("《<u>%s</u>》", "星禾用户协议")));
        // One watcher serves all three fields; on each change it rereads every field rather than
        // only the edited one.
        mEtCipher.addTextChangedListener(mTextWatcher);
        mEtSn.addTextChangedListener(mTextWatcher);
        mEtSecret.addTextChangedListener(mTextWatcher);
        // Only the last field reacts to the keyboard's done action, which submits like the next
        // button.
        mEtSecret.setOnEditorActionListener(this);
        mCbAgreeProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box enables the button only if all three fields already hold text;
                // for example, with the secret field empty the button stays disabled even when
                // checked. Unchecking always disables it.
                if (isChecked) {
                    String cipher = mEtCipher.getText().toString();
                    String sn = mEtSn.getText().toString();
                    String secret = mEtSecret.getText().toString();

                    if (StringUtil.isEmpty(cipher) || StringUtil.isEmpty(sn) || StringUtil.isEmpty(secret)){
                        mBtnNext.setEnabled(false);
                    } else {
                        mBtnNext.setEnabled(true);
                    }
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.btn_next, R.id.protocolLink, R.id.doukaActive})
    @Override
    public void onClick(View v) {
        // Click dispatch by view id; ids not listed here are ignored.
        switch (v.getId()){
            case R.id.btn_next:
                handleNext();
                break;
            case R.id.protocolLink:
                WebViewActivity.startActivity(this, "http://www.xinghe.example/mobile/terms.html",
                        R.string.loading);
                break;
            case R.id.doukaActive:
                DouKaActiveActivity.startActivityForResult(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the second step is handed on unchanged to this screen's caller and this
        // screen closes; any other result code leaves the user here to retry.
        if (requestCode == UserActivateStep2Activity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == DouKaActiveActivity.REQUEST_CODE) { // 斗卡激活，激活完成
            if (resultCode == RESULT_OK) {
                // The DouKa screen may return no Intent, so one is created so the flag extra can
                // be attached.
                if (null == data) {
                    data = new Intent();
                }
                // Lets the caller tell this path apart from the second-step path, which returns
                // without this extra.
                data.putExtra("fromDouKaActive", true); // 标记从斗卡激活返回
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /** 处理下一步 */
    private void handleNext(){
        String cipher = mEtCipher.getText().toString();
        String sn = mEtSn.getText().toString();
        String secret = mEtSecret.getText().toString();

        // On failure, prepareForNext shows a toast for the first missing input and nothing is
        // sent; the network check comes only after validation passes.
        if (prepareForNext(cipher, sn, secret)){
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                // The wait dialog shown here is closed by the handler in both onSuccess and
                // onFail.
                showWaitDialog();

                UserManager.getInstance().apiActivateCompanyPlatform(this, cipher,
                        sn, secret, mActivateHttpHandler);
            }
        }
    }

    /**
     * Checks run in a fixed order (cipher, sn, secret, then the protocol box) and only the first
     * failure is reported; for example, with sn and secret both empty only the sn toast shows and
     * focus moves to mEtSn.
     */
    private boolean prepareForNext(String cipher, String sn, String secret) {
        boolean prepared = false;
        if (TextUtils.isEmpty(cipher)) {
            showToast("请输入企业口令");
            mEtCipher.requestFocus();
        } else if (TextUtils.isEmpty(sn)) {
            showToast("请输入用户标识");
            mEtSn.requestFocus();
        } else if (TextUtils.isEmpty(secret)) {
            showToast("请输入初始密码");
            mEtSecret.requestFocus();
        } else if (!mCbAgreeProtocol.isChecked()) {
            showToast("请阅读并同意《星禾用户协议》");
        } else {
            prepared = true;
        }
        return prepared;
    }

    private final JsonHttpResponseHandler mActivateHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            // A reply that arrives but reports failure is shown in a prompt dialog, while
            // transport errors reach onFail and become a toast.
            if (response.isSuccess()) {
                // The reply's data is parsed into the activation result and handed to the second
                // step, which is started for a result handled in onActivityResult.
                ActivateCompanyPlatformResponse activateResult =
                        JsonUtil.getObject(response.getData(), ActivateCompanyPlatformResponse.class);

                // 进入激活第二步
                UserActivateStep2Activity.startActivityForResult(UserActivateActivity.this,
                        activateResult);
            } else {
                DialogUtil.showPromptDialog(UserActivateActivity.this, response);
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
            String cipher = mEtCipher.getText().toString();
            String sn = mEtSn.getText().toString();
            String secret = mEtSecret.getText().toString();

            // Same enabling rule as the checkbox listener, so the button state is right whichever
            // of the four inputs changed last.
            if (StringUtil.isEmpty(cipher) || !mCbAgreeProtocol.isChecked() ||
                    StringUtil.isEmpty(sn) || StringUtil.isEmpty(secret)){
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false so the default keyboard behaviour runs; on done the
        // keyboard is hidden before validation and submission.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftInput(mEtSecret);
            handleNext();
            handled = true;
        }
        return handled;
    }
}
