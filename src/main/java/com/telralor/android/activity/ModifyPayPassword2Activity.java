/*
 * Collects a phone number and an SMS verification code for the pay-password flow. The send-code
 * view asks SmsManager to send a code. A successful send disables that view and starts a 60-second
 * countdown. The flag mSendCountingDown is shared by the SMS handler, the timer and the text
 * watcher, so typing cannot re-enable sending while the countdown runs. The Next button and the
 * keyboard's Next action share handleNext, which validates both fields and checks connectivity.
 * When step 3 reports RESULT_OK, this screen passes that result to its own caller and closes.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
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
import com.telralor.android.biz.SmsManager;
import com.telralor.android.model.SendSmsType;
import com.telralor.android.model.response.ForgetPayPasswordResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

import org.parceler.Parcels;

public class ModifyPayPassword2Activity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Intent extra key for the Parceler-wrapped ForgetPayPasswordResponse; startActivityForResult
     * writes it and getBundleData reads it back under the same key.
     */
    private static final String BUNDLE_KEY_AUTHCODE = "authCode";
    public static final int REQUEST_CODE = 105;
    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;
    @BindView(R.id.telephone)
    AppCompatEditText mEtTelephone;
    @BindView(R.id.verifyCode)
    AppCompatEditText mEtVerifyCode;
    @BindView(R.id.sendVerifyCode)
    AppCompatTextView mTvSendVerifyCode;
    private ForgetPayPasswordResponse mForgetPayPasswordResponse;
    /**
     * True from a successful SMS send until the timer's onFinish. The text watcher reads it so
     * that editing the phone field cannot re-enable the send view mid-countdown.
     */
    private boolean mSendCountingDown = false;

    /**
     * Parcels.wrap turns the model into a Parcelable so it can travel in the Intent, and the
     * caller's onActivityResult receives REQUEST_CODE when this screen ends.
     */
    public static void startActivityForResult(Activity context, @NonNull ForgetPayPasswordResponse forgetPayPasswordResponse) {
        Intent intent = new Intent(context, ModifyPayPassword2Activity.class);
        intent.putExtra(BUNDLE_KEY_AUTHCODE, Parcels.wrap(forgetPayPasswordResponse));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        Parcelable authCodeWrap = data.getParcelable(BUNDLE_KEY_AUTHCODE);
        // A missing extra leaves mForgetPayPasswordResponse null rather than failing.
        if (authCodeWrap != null) {
            mForgetPayPasswordResponse = Parcels.unwrap(authCodeWrap);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_password_step_2;
    }

    @Override
    protected void initView() {
        // Both fields share one watcher, so an edit to either recomputes the enabled state of the
        // send view and the Next button together.
        mEtTelephone.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Reads both fields and runs prepareForNext, which shows its own toast on failure. With valid
     * input and a network, this only shows the wait dialog.
     */
    private void handleNext() {
        String telephone = mEtTelephone.getText().toString();
        String verifyCode = mEtVerifyCode.getText().toString();

        if (prepareForNext(telephone, verifyCode)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a successful step 3 to this screen's caller and closes, so the whole chain of
        // screens unwinds on success.
        if (requestCode == ModifyPayPasswordStep3Activity.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Checks run in order and stop at the first failure, which gets a toast and focus: empty
     * phone, then phone length not equal to config_telephone_length, then empty code. Example:
     * with a configured length of 11, a 10-digit number fails the second check even when a code is
     * entered.
     */
    private boolean prepareForNext(String telephone, String verifyCode) {
        boolean result = false;
        if (StringUtil.isEmpty(telephone)) {
            showToast("请输入手机号");
            mEtTelephone.requestFocus();
        } else if (telephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
            showToast("请输入正确的手机号");
            mEtTelephone.requestFocus();
        } else if (StringUtil.isEmpty(verifyCode)) {
            showToast("请输入验证码");
            mEtVerifyCode.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    @OnClick({R.id.btn_next, R.id.sendVerifyCode})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next: {
                hideSoftInput(mEtVerifyCode);
                handleNext();
                break;
            }
            case R.id.sendVerifyCode: {
                String telephone = mEtTelephone.getText().toString();
                // Only the length is checked here. An empty phone has length 0, so it fails this
                // same test unless the configured length is 0.
                if (telephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
                    showToast("请输入正确的手机号");
                    mEtTelephone.requestFocus();
                } else {
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        showToast(R.string.no_network);
                    } else {
                        showWaitDialog();
                        // The wait dialog shown above is hidden in both callbacks of
                        // mSendSmsHttpHandler.
                        SmsManager.getInstance().apiSendSms(this, telephone, SendSmsType.MODIFY_PAY_PASSWORD, mSendSmsHttpHandler);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown keeps running while the screen is paused, so onFinish still restores the
        // send view. It is cancelled only when the screen is destroyed.
        mSendVerifyCodeTimer.cancel();
    }

    private final JsonHttpResponseHandler mSendSmsHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // The view is disabled and the flag is set before the timer starts, so the watcher
                // keeps the view disabled for the full countdown.
                mTvSendVerifyCode.setEnabled(false);
                mSendCountingDown = true;
                mSendVerifyCodeTimer.start();
                showToast(R.string.send_sms_success);
            } else {
                // On a server-side rejection no countdown starts, so the user can request a code
                // again at once.
                DialogUtil.showPromptDialog(ModifyPayPassword2Activity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Runs 60,000 ms with 1,000 ms ticks. onTick shows whole seconds by integer division, so
     * 59,400 ms left displays 59.
     */
    private final CountDownTimer mSendVerifyCodeTimer = new CountDownTimer(60000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendVerifyCode.setText(String.format(Locale.CHINA, "重新发送(%d)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Clears the flag first and then re-enables the send view even if the phone field is
            // now empty. The next edit reapplies the watcher's rule.
            mSendCountingDown = false;
            mTvSendVerifyCode.setText("获取验证码");
            mTvSendVerifyCode.setEnabled(true);
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_NEXT is consumed. Any other action returns false and gets default
        // handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                hideSoftInput(mEtVerifyCode);
                handleNext();
                handled = true;
                break;
        }
        return handled;
    }

    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String telephone = mEtTelephone.getText().toString();
            String verifyCode = mEtVerifyCode.getText().toString();

            // The send view is enabled only with a non-empty phone and no running countdown.
            mTvSendVerifyCode.setEnabled(!StringUtil.isEmpty(telephone) && !mSendCountingDown);

            // Next needs both fields non-empty; the phone-length check is left to prepareForNext.
            if (StringUtil.isEmpty(telephone) || StringUtil.isEmpty(verifyCode)) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

}
