/*
 * Recharges by card number and password. A shared text watcher enables the submit button only
 * while both fields hold text. A click checks the fields again, checks the network and sends both
 * values in a recharge request. A successful reply returns RESULT_OK to the caller and finishes; a
 * failed one leaves the screen open with a prompt dialog or a toast.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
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
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

public class TelraLorCradRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code the caller matches to learn that a recharge went through.
     */
    public static final int REQUEST_CODE = 129;

    @BindView(R.id.code)
    AppCompatEditText mEtCode;

    @BindView(R.id.password)
    AppCompatEditText mEtPassword;

    @BindView(R.id.btn_submit)
    AppCompatButton mBtnSubmit;

    public static void startActivityForResult(Activity context) {
        Intent intent = new Intent(context, TelraLorCradRechargeActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_telralor_card_recharge;
    }

    @Override
    protected void initView() {
        mEtCode.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs after each edit of either field. For example, a filled number with an empty password
     * keeps the button disabled.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String mCode = mEtCode.getText().toString();
            String mPassword = mEtPassword.getText().toString();
            if (StringUtil.isEmpty(mCode)
                    || TextUtils.isEmpty(mPassword)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    };

    /**
     * Each empty field stops the request with a toast and focus on that field, and the number is
     * checked before the password.
     */
    private void handleRecharge() {
        String code = mEtCode.getText().toString();

        if (TextUtils.isEmpty(code)) {
            showToast("请输入豆卡号码");
            mEtCode.requestFocus();
            return;
        }

        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入豆卡密码");
            mEtPassword.requestFocus();
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
        } else {
            // The wait dialog is hidden in both the success and the failure callback below.
            showWaitDialog();
            UserManager.getInstance().apiRechargeCash(this, code, password, mRechargeCashHttpHandler);
        }
    }

    private final JsonHttpResponseHandler mRechargeCashHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            if (response.isSuccess()) {
                // Only a successful reply sets RESULT_OK; backing out leaves the default
                // RESULT_CANCELED for the caller.
                setResult(RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(TelraLorCradRechargeActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached through the Butter Knife binding for btn_submit; no other id is handled.
            case R.id.btn_submit:
                handleRecharge();
                break;
        }
    }
}
