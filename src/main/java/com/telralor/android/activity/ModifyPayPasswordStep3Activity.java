/*
 * Final step of the pay-password change. The user enters a new password twice. The
 * ForgetPayPasswordResponse from the previous step arrives in the Intent and is sent with both
 * entries to UserManager. On success, this step opens the success screen, returns RESULT_OK and
 * finishes. Callers such as ModifyPayPasswordActivity close when they get that result. The Done
 * button and the keyboard Done action share handleSubmit.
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
import com.telralor.android.model.response.ForgetPayPasswordResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.parceler.Parcels;

public class ModifyPayPasswordStep3Activity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Holds the same string as the key in ModifyPayPassword2Activity, but each class writes and
     * reads only its own constant.
     */
    private static final String BUNDLE_KEY_AUTHCODE = "authCode";
    /**
     * Callers compare this request code in onActivityResult before acting on RESULT_OK.
     */
    public static final int REQUEST_CODE = 108;
    @BindView(R.id.btn_done)
    AppCompatButton mBtnSubmit;
    @BindView(R.id.newPassword)
    AppCompatEditText mEtNewPassword;
    @BindView(R.id.reNewPassword)
    AppCompatEditText mEtReNewPassword;
    private ForgetPayPasswordResponse mForgetPayPasswordResponse;

    /**
     * Called from ModifyPayPasswordActivity's verify handler with the parsed server response.
     */
    public static void startActivityForResult(Activity context, @NonNull ForgetPayPasswordResponse forgetPayPasswordResponse) {
        Intent intent = new Intent(context, ModifyPayPasswordStep3Activity.class);
        intent.putExtra(BUNDLE_KEY_AUTHCODE, Parcels.wrap(forgetPayPasswordResponse));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        Parcelable authCodeWrap = data.getParcelable(BUNDLE_KEY_AUTHCODE);
        // A missing extra leaves mForgetPayPasswordResponse null; handleSubmit then sends no
        // request.
        if (authCodeWrap != null) {
            mForgetPayPasswordResponse = Parcels.unwrap(authCodeWrap);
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
        mEtReNewPassword.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Validation comes first, then the network check and the wait dialog, then the set-password
     * request.
     */
    private void handleSubmit() {
        String newPassword = mEtNewPassword.getText().toString();
        String reNewPassword = mEtReNewPassword.getText().toString();

        if (prepareForSubmit(newPassword, reNewPassword)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                // The request needs the response carried from the earlier step, so it is sent only
                // when that extra arrived.
                if (mForgetPayPasswordResponse != null) {
                    UserManager.getInstance().apiModifyPayPasswordSetPayPassword(this, newPassword, reNewPassword, mForgetPayPasswordResponse, mModifyPasswordSetPasswordHttpHandler);
                }
            }
        }
    }

    /**
     * Checks stop at the first failure: empty new password, empty confirmation, then mismatch.
     * Example: "123456" and "123465" pass both emptiness checks and fail equality, with focus on
     * the confirmation field.
     */
    private boolean prepareForSubmit(String newPassword, String reNewPassword) {
        boolean result = false;
        if (StringUtil.isEmpty(newPassword)) {
            showToast("请输入新的支付密码");
            mEtNewPassword.requestFocus();
        } else if (StringUtil.isEmpty(reNewPassword)) {
            showToast("请输入确认密码");
            mEtReNewPassword.requestFocus();
        } else if (!newPassword.equals(reNewPassword)) {
            showToast("密码不一致");
            mEtReNewPassword.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    @OnClick({R.id.btn_done})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done: {
                handleSubmit();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            // Only IME_ACTION_DONE on the confirmation field submits; other actions return false.
            case EditorInfo.IME_ACTION_DONE:
                hideSoftInput(mEtReNewPassword);
                handleSubmit();
                handled = true;
                break;
        }
        return handled;
    }

    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String newPassword = mEtNewPassword.getText().toString();
            String reNewPassword = mEtReNewPassword.getText().toString();

            // Submit needs both fields non-empty; a mismatch is caught only by prepareForSubmit.
            if (StringUtil.isEmpty(newPassword) || StringUtil.isEmpty(reNewPassword)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    };

    private final JsonHttpResponseHandler mModifyPasswordSetPasswordHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // Starts the success screen, then sets RESULT_OK before finish, so the result
                // reaches the caller's onActivityResult.
                ModifyPasswordSuccessActivity.startActivity(ModifyPayPasswordStep3Activity.this);
                setResult(RESULT_OK);
                finish();
            } else {
                // A server rejection shows its prompt and keeps the user here to try again.
                DialogUtil.showPromptDialog(ModifyPayPasswordStep3Activity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // A transport failure hides the dialog and shows the error message, leaving both
            // fields as typed.
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

}
