/*
 * Final step of the pay-password flow. The user types a new pay password twice, the entries are
 * compared locally, and both are sent to set the password together with the
 * ForgetPayPasswordResponse from step 2. That response and the flow type arrive through
 * startActivityForResult and are unwrapped in getBundleData. On a successful reply the activity
 * shows either a success screen or a toast, depending on the flow type. It then returns RESULT_OK
 * and finishes, which lets step 2 finish as well.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.ModifyPayPasswordType;
import com.telralor.android.model.response.ForgetPayPasswordResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.parceler.Parcels;

public class ForgetPayPasswordStep3Activity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private static final String BUNDLE_KEY_AUTHCODE = "authCode";

    private static final String BUNDLE_KEY_TYPE = "type";

    /**
     * Request code that step 2 checks in onActivityResult before finishing itself.
     */
    public static final int REQUEST_CODE = 104;

    @BindView(R.id.newPassword)
    AppCompatEditText mEtNewPassword;

    @BindView(R.id.reNewPassword)
    AppCompatEditText mEtReNewPassword;

    @BindView(R.id.btn_done)
    AppCompatButton mBtnSubmit;

    /**
     * Verification result from step 2, sent with the new password. If the intent carried none it
     * stays null, and then no request is made.
     */
    private ForgetPayPasswordResponse mForgetPayPasswordResponse;

    private ModifyPayPasswordType mType;

    public static void startActivityForResult(Activity context, @NonNull ForgetPayPasswordResponse forgetPayPasswordResponse, ModifyPayPasswordType type) {
        Intent intent = new Intent(context, ForgetPayPasswordStep3Activity.class);
        // The response is stored under BUNDLE_KEY_AUTHCODE, and getBundleData reads it back from
        // that same key, so both sides must keep using it.
        intent.putExtra(BUNDLE_KEY_AUTHCODE, Parcels.wrap(forgetPayPasswordResponse));
        intent.putExtra(BUNDLE_KEY_TYPE, Parcels.wrap(type));

        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        Parcelable parcelable = data.getParcelable(BUNDLE_KEY_AUTHCODE);
        if (parcelable != null) {
            mForgetPayPasswordResponse = (ForgetPayPasswordResponse) Parcels.unwrap(parcelable);
        }

        parcelable = data.getParcelable(BUNDLE_KEY_TYPE);
        if (parcelable != null) {
            mType = (ModifyPayPasswordType) Parcels.unwrap(parcelable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pay_password_step_3;
    }

    @Override
    protected void initView() {
        mEtNewPassword.addTextChangedListener(mTextWatcher);
        mEtReNewPassword.addTextChangedListener(mTextWatcher);
        // The keyboard action is taken from the confirmation field only, since it is the last one
        // filled.
        mEtReNewPassword.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Re-reads both fields after any edit and enables the submit button only when neither is
     * empty; whether they match is left to prepareForSubmit.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String mNewPassword = mEtNewPassword.getText().toString();
            String mReNewPassword = mEtReNewPassword.getText().toString();
            if (StringUtil.isEmpty(mNewPassword)
                    || StringUtil.isEmpty(mReNewPassword)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    };

    private void handleSubmit() {
        String mNewPassword = mEtNewPassword.getText().toString();
        String mReNewPassword = mEtReNewPassword.getText().toString();

        // Local checks come first, then the network check. The wait dialog shown next is hidden by
        // the handler's callbacks.
        if (prepareForSubmit(mNewPassword, mReNewPassword)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                if (mForgetPayPasswordResponse != null) {
                    UserManager.getInstance().apiForgetPayPasswordSetPassword(this, mNewPassword, mReNewPassword, mForgetPayPasswordResponse, mForgetPayPasswordSetPasswordHttpHandler);
                }
            }
        }
    }

    /**
     * Checks stop at the first failure, each with a toast and a focus change. The comparison is
     * exact and case-sensitive: "1234" against "1243" fails on the last check and focuses the
     * confirmation field.
     */
    private boolean prepareForSubmit(String newPassword, String reNewPassword) {

        if (StringUtil.isEmpty(newPassword)) {
            showToast("请输入新的支付密码");
            mEtNewPassword.requestFocus();
            return false;
        }

        if (StringUtil.isEmpty(reNewPassword)) {
            showToast("请输入确认密码");
            mEtReNewPassword.requestFocus();
            return false;
        }

        if (!newPassword.equals(reNewPassword)) {
            showToast("密码不一致");
            mEtReNewPassword.requestFocus();
            return false;
        }

        return true;
    }

    private final JsonHttpResponseHandler mForgetPayPasswordSetPasswordHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            if (response.isSuccess()) {

                // Only the FORGET flow opens the success screen. Any other type, including a null
                // one, gets a toast instead.
                if (mType == ModifyPayPasswordType.FORGET) {
                    ModifyPasswordSuccessActivity.startActivity(ForgetPayPasswordStep3Activity.this);
                } else {
                    showToast("设置支付密码成功");
                }

                // RESULT_OK is what makes step 2 close too, so it is set on every successful reply
                // before finishing.
                setResult(RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(ForgetPayPasswordStep3Activity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    @Override
    @OnClick(R.id.btn_done)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                handleSubmit();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the done action submits, and it returns true to consume the event. Other actions
        // return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftInput(mEtReNewPassword);
            handleSubmit();
            handled = true;
        }

        return handled;
    }
}
