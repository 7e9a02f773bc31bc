/*
 * First step of changing the bound phone number. The user enters a number and requests an SMS code
 * of type VERIFY_MOBILE. The server checks the number and code, and the
 * ActivateCompanyPlatformResponse it returns is handed to ModifyTelephoneStep2Activity.
 * mIsCountingDown links the SMS handler, the countdown timer and the text watcher, so the send
 * button stays disabled for the 60-second countdown even while the user types. When step 2 reports
 * RESULT_OK, this screen also returns RESULT_OK and finishes, so its caller gets one result for
 * both steps.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

public class ModifyTelephoneActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Passed to startActivityForResult so the caller can match this screen's result.
     */
    public static final int REQUEST_CODE = 107;

    @BindView(R.id.newTelephone)
    AppCompatEditText mEtNewTelephone;

    @BindView(R.id.verifyCode)
    AppCompatEditText mEtVerifyCode;

    @BindView(R.id.sendVerifyCode)
    AppCompatTextView mTvSendVerifyCode;

    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;

    @BindView(R.id.tips)
    AppCompatTextView mTvTips;

    /**
     * Handles the verify request started by handleNext. A successful response's data is parsed and
     * opens step 2 for a result. A server-side refusal shows a prompt dialog, and a transport
     * failure shows a toast. Every path first hides the wait dialog that handleNext opened.
     */
    private final JsonHttpResponseHandler mVerifyMobileHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                ActivateCompanyPlatformResponse mActivateResponse = JsonUtil.getObject(response.getData(), ActivateCompanyPlatformResponse.class);
                ModifyTelephoneStep2Activity.startActivity(ModifyTelephoneActivity.this, mActivateResponse);
            } else {
                DialogUtil.showPromptDialog(ModifyTelephoneActivity.this, response);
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
                // The flag is set before the timer starts, so a text change during the countdown
                // cannot re-enable the send button through the watcher.
                mTvSendVerifyCode.setEnabled(false);
                mIsCountingDown = true;
                mSendVerifyCodeTimer.start();
                showToast(R.string.send_sms_success);
            } else {
                DialogUtil.showPromptDialog(ModifyTelephoneActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * True from a successful SMS send until the timer's onFinish runs. The text watcher reads it.
     */
    private boolean mIsCountingDown;

    /**
     * Runs for 60 seconds and ticks every second. The label shows whole seconds left by integer
     * division: at 59,400 ms remaining it reads 59, because 59400 / 1000 = 59.
     */
    private final CountDownTimer mSendVerifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendVerifyCode.setText(String.format(Locale.CHINA, "重新发送(%d)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Resets the label and the flag, then re-enables sending. It does not re-check whether
            // the number field is still non-empty.
            mTvSendVerifyCode.setText("获取验证码");
            mIsCountingDown = false;
            mTvSendVerifyCode.setEnabled(true);
        }
    };

    /**
     * Both fields share this watcher, so every edit re-checks both. Sending needs a non-empty
     * number and no running countdown; next needs both fields non-empty. The length check is left
     * to the click handlers.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String mNewTelephone = mEtNewTelephone.getText().toString();
            String mVerifyCode = mEtVerifyCode.getText().toString();

            mTvSendVerifyCode.setEnabled(!mIsCountingDown && !StringUtil.isEmpty(mNewTelephone));
            if (!StringUtil.isEmpty(mNewTelephone) && !StringUtil.isEmpty(mVerifyCode)) {
                mBtnNext.setEnabled(true);
            } else {
                mBtnNext.setEnabled(false);
            }
        }
    };

    /**
     * Opens this screen with REQUEST_CODE, 107, so the caller's onActivityResult can tell this
     * flow's result apart.
     */
    public static void startActivityForResult(Activity context) {
        Intent intent = new Intent(context, ModifyTelephoneActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_telephone;
    }

    @Override
    protected void initView() {
        mTvTips.setText("您正在修改绑定登录的手机号，请进行身份验证。若该手机号已不可用，请联系福小兜客服。");

        // Both fields get the same watcher, so editing either one updates both buttons.
        mEtNewTelephone.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);
        // Only the code field listens for the keyboard action, so the action key in the number
        // field does not submit.
        mEtVerifyCode.setOnEditorActionListener(this);
        // Any exception from focusing or the keyboard mode is only printed, so the rest of the
        // screen still works without the keyboard shown.
        try {
            mEtNewTelephone.setFocusable(true);
            mEtNewTelephone.setFocusableInTouchMode(true);
            mEtNewTelephone.requestFocus();
            // Asks for the soft keyboard to be shown on entry, together with the focus just given
            // to the number field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.btn_next, R.id.sendVerifyCode})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                handleNext();
                break;
            case R.id.sendVerifyCode:
                String telephone = mEtNewTelephone.getText().toString();
                // Only the exact length from config_telephone_length passes, so both shorter and
                // longer input are rejected. Nothing else about the digits is checked here.
                if (telephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
                    showToast("请输入正确的手机号");
                    mEtNewTelephone.requestFocus();
                } else if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(R.string.no_network);
                } else {
                    showWaitDialog();

                    // The wait dialog stays up until one of mSendSmsHttpHandler's callbacks hides
                    // it.
                    SmsManager.getInstance().apiSendSms(this, telephone, SendSmsType.VERIFY_MOBILE, mSendSmsHttpHandler);
                }
                break;
        }
    }

    /**
     * The keyboard's "next" action in the code field behaves like the next button. Any other
     * action returns false, leaving it to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            hideSoftInput(mEtVerifyCode);
            handleNext();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops countdown callbacks once the activity is destroyed. cancel() does not call onFinish,
        // so the label keeps its last text.
        mSendVerifyCodeTimer.cancel();
    }

    /**
     * Validation runs first, then the network check, then the request. The wait dialog is shown
     * only when a request is actually sent, and the verify handler hides it.
     */
    private void handleNext() {
        String mNewTelephone = mEtNewTelephone.getText().toString();
        String mVerifyCode = mEtVerifyCode.getText().toString();
        if (prepareForNext(mNewTelephone, mVerifyCode)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                UserManager.getInstance().apiModifyTelephoneVerifyMobile(this, mNewTelephone, mVerifyCode, mVerifyMobileHttpHandler);
            }
        }
    }

    /**
     * The checks run in order: empty number, wrong length, then empty code. The first failure
     * shows its toast, focuses the field at fault and stops, so only one message appears. The
     * method returns true only when all three checks pass.
     */
    private boolean prepareForNext(String newTelephone, String verifyCode) {
        boolean canGoNext = false;
        if (StringUtil.isEmpty(newTelephone)) {
            showToast("请输入原手机号");
            mEtNewTelephone.requestFocus();
        } else if (newTelephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
            showToast("请输入正确的手机号");
            mEtNewTelephone.requestFocus();
        } else if (StringUtil.isEmpty(verifyCode)) {
            showToast("请输入验证码");
            mEtVerifyCode.requestFocus();
        } else {
            canGoNext = true;
        }
        return canGoNext;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only step 2's request code with RESULT_OK closes this screen. If step 2 is cancelled,
        // this screen stays open so the user can verify again.
        if (requestCode == ModifyTelephoneStep2Activity.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
