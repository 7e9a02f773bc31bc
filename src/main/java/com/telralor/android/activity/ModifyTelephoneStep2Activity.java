/*
 * Second step of changing the bound phone number. The user enters the new number and requests an
 * SMS code of type SET_NEW_MOBILE. Submitting sends the number, the code and the response object
 * carried over from step 1 to apiModifyMobile. On success it shows a toast, sets RESULT_OK and
 * finishes, which lets step 1 finish as well. The countdown, the mIsCountingDown flag and the
 * shared text watcher gate the send and submit buttons the same way step 1 does.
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
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.SendSmsType;
import com.telralor.android.model.response.ActivateCompanyPlatformResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

import org.parceler.Parcels;

public class ModifyTelephoneStep2Activity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * ModifyTelephoneActivity compares this code in onActivityResult before finishing itself.
     */
    public static final int REQUEST_CODE = 106;

    /**
     * Despite the key value "token", this extra holds the Parceler-wrapped response object.
     */
    private static final String BUNDLE_KEY_ACTIVATE_RESPONSE = "token";

    @BindView(R.id.newTelephone)
    AppCompatEditText mEtNewTelephone;

    @BindView(R.id.verifyCode)
    AppCompatEditText mEtVerifyCode;

    @BindView(R.id.sendVerifyCode)
    AppCompatTextView mTvSendVerifyCode;

    @BindView(R.id.btn_done)
    AppCompatButton mBtnSubmit;

    /**
     * Set only when the extra is present in getBundleData. Otherwise it stays null and is passed
     * on unchanged to apiModifyMobile.
     */
    private ActivateCompanyPlatformResponse mActivateResponse;

    /**
     * True from a successful SMS send until the timer's onFinish runs. The watcher reads it to
     * keep the send button disabled.
     */
    private boolean mIsCountingDown;

    /**
     * Handles the final modify request. On success, the result is set before finish so that step
     * 1's onActivityResult sees RESULT_OK. Every path hides the wait dialog that handleSubmit
     * opened.
     */
    private final JsonHttpResponseHandler mModifyMobileHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                showToast("您的手机号码修改成功！");
                setResult(RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(ModifyTelephoneStep2Activity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private final JsonHttpResponseHandler mSendSmsHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // The flag is raised before the timer starts, so typing during the countdown
                // cannot re-enable sending.
                mTvSendVerifyCode.setEnabled(false);
                mIsCountingDown = true;
                mSendVerifyCodeTimer.start();
                showToast(R.string.send_sms_success);
            } else {
                DialogUtil.showPromptDialog(ModifyTelephoneStep2Activity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Runs for 60 seconds and ticks every second. At 30,999 ms left, the label shows 30, because
     * integer division drops the remainder.
     */
    private final CountDownTimer mSendVerifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendVerifyCode.setText(String.format(Locale.CHINA, "重新发送(%d)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mTvSendVerifyCode.setText("获取验证码");
            mIsCountingDown = false;
            mTvSendVerifyCode.setEnabled(true);
        }
    };

    /**
     * Both fields trigger this same check. Sending needs a non-empty number and no running
     * countdown. Submitting needs both fields non-empty. The length check is left to the click
     * handlers.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String mNewTelephone = mEtNewTelephone.getText().toString();
            String mVerifyCode = mEtVerifyCode.getText().toString();

            mTvSendVerifyCode.setEnabled(!mIsCountingDown && !StringUtil.isEmpty(mNewTelephone));
            if (!StringUtil.isEmpty(mNewTelephone) && !StringUtil.isEmpty(mVerifyCode)) {
                mBtnSubmit.setEnabled(true);
            } else {
                mBtnSubmit.setEnabled(false);
            }
        }
    };

    /**
     * Parcels.wrap makes the object a Parcelable so it can be put in the intent, and getBundleData
     * reverses this with Parcels.unwrap. Starting for a result with REQUEST_CODE lets step 1 react
     * when this screen finishes.
     */
    public static void startActivity(Activity context, @NonNull ActivateCompanyPlatformResponse activateResponse) {
        Intent intent = new Intent(context, ModifyTelephoneStep2Activity.class);
        intent.putExtra(BUNDLE_KEY_ACTIVATE_RESPONSE, Parcels.wrap(activateResponse));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        Parcelable parcelable = data.getParcelable(BUNDLE_KEY_ACTIVATE_RESPONSE);
        // A missing extra leaves mActivateResponse null rather than failing here.
        if (parcelable != null) {
            mActivateResponse = Parcels.unwrap(parcelable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_telephone_step_2;
    }

    /**
     * Unlike step 1, this screen sets no focus and no keyboard mode on entry.
     */
    @Override
    protected void initView() {
        mEtNewTelephone.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.btn_done, R.id.sendVerifyCode})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                handleSubmit();
                break;
            case R.id.sendVerifyCode:
                String telephone = mEtNewTelephone.getText().toString();
                // The number must have exactly the configured length before an SMS is requested.
                // The wait dialog then stays up until a callback of mSendSmsHttpHandler hides it.
                if (telephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
                    showToast("请输入正确的手机号");
                    mEtNewTelephone.requestFocus();
                } else if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(R.string.no_network);
                } else {
                    showWaitDialog();

                    SmsManager.getInstance().apiSendSms(this, telephone, SendSmsType.SET_NEW_MOBILE, mSendSmsHttpHandler);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Here the keyboard's "done" action submits, matching this screen's done button. Any other
        // action returns false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftInput(mEtVerifyCode);
            handleSubmit();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops countdown callbacks after destruction. cancel() does not call onFinish, so the
        // label keeps its last text.
        mSendVerifyCodeTimer.cancel();
    }

    /**
     * Validation runs first, then the network check. Only after both does it show the wait dialog
     * and send the new number and code together with the response object from step 1.
     */
    private void handleSubmit() {
        String mNewTelephone = mEtNewTelephone.getText().toString();
        String mVerifyCode = mEtVerifyCode.getText().toString();
        if (prepareForSubmit(mNewTelephone, mVerifyCode)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                UserManager.getInstance().apiModifyMobile(this, mActivateResponse, mNewTelephone, mVerifyCode, mModifyMobileHttpHandler);
            }
        }
    }

    /**
     * Checks run in order: empty number, wrong length, then empty code. The first failure shows
     * its toast, focuses its field and stops. The method returns true only when every check
     * passes.
     */
    private boolean prepareForSubmit(String newTelephone, String verifyCode) {
        boolean canSubmit = false;
        if (StringUtil.isEmpty(newTelephone)) {
            showToast("请输入新手机号");
            mEtNewTelephone.requestFocus();
        } else if (newTelephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
            showToast("请输入正确的手机号");
            mEtNewTelephone.requestFocus();
        } else if (StringUtil.isEmpty(verifyCode)) {
            showToast("请输入验证码");
            mEtVerifyCode.requestFocus();
        } else {
            canSubmit = true;
        }
        return canSubmit;
    }

}
