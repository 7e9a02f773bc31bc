/*
 * First step of setting, changing or recovering the pay password, where the user proves ownership
 * of a phone number with an SMS code. Sending the code goes through SmsManager and, on success,
 * starts a 60 second countdown that blocks resending. The next step sends the number and code
 * through UserManager, turns the returned data into a ForgetPayPasswordResponse and opens
 * ForgetPayPasswordStep3Activity for a result. This screen finishes when that step returns
 * RESULT_OK. The SMS handler, the timer and the TextWatcher share mCountingDown so that the send
 * button states agree.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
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
import com.telralor.android.model.ModifyPayPasswordType;
import com.telralor.android.model.SendSmsType;
import com.telralor.android.model.response.ForgetPayPasswordResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

import org.parceler.Parcels;

/**
 * Description: 忘记支付密码第一步
 */
public class ForgetPayPasswordActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String BUNDLE_KEY_TYPE = "type";

    @BindView(R.id.prompt)
    AppCompatTextView mTvPrompt;

    @BindView(R.id.telephone)
    AppCompatEditText mEtTelephone;

    @BindView(R.id.verifyCode)
    AppCompatEditText mEtVerifyCode;

    @BindView(R.id.sendVerifyCode)
    AppCompatTextView mTvSendVerifyCode;

    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;

    /**
     * Unwrapped from the launch extra. It chooses the prompt and title and is forwarded to step
     * three; it is null when the extra is missing.
     */
    private ModifyPayPasswordType mType;

    /**
     * 倒计时是否正在进行
     */
    private boolean mCountingDown;

    /**
     * 验证手机号码和验证码 http 请求处理器
     */
    private final JsonHttpResponseHandler mVerifyMobileHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            // On success the data is converted and handed to step three together with mType. This
            // screen stays open underneath until step three's result arrives.
            if (response.isSuccess()) {
                ForgetPayPasswordResponse forgetPayPasswordResponse = JsonUtil.getObject(response.getData(), ForgetPayPasswordResponse.class);
                ForgetPayPasswordStep3Activity.startActivityForResult(ForgetPayPasswordActivity.this, forgetPayPasswordResponse, mType);
            } else {
                DialogUtil.showPromptDialog(ForgetPayPasswordActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * 发送验证码 http 请求处理器
     */
    private final JsonHttpResponseHandler mSendSmsHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // The send-code view is disabled and mCountingDown is set before the timer starts,
                // so the watcher cannot re-enable the view on the next keystroke during the
                // countdown.
                mTvSendVerifyCode.setEnabled(false);
                mCountingDown = true;
                mSendVerifyCodeTimer.start();
                showToast(R.string.send_sms_success);
            } else {
                DialogUtil.showPromptDialog(ForgetPayPasswordActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * 60S 的倒计时
     */
    private final CountDownTimer mSendVerifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        // Called about once per second across 60000 ms, and the label shows whole seconds left by
        // integer division: 59400 ms gives 59.
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendVerifyCode.setText(String.format(Locale.CHINA, "重新发送(%d)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets later text changes toggle the send view based on the number
            // field alone again.
            mCountingDown = false;
            mTvSendVerifyCode.setText("获取验证码");
            mTvSendVerifyCode.setEnabled(true);
        }
    };

    /**
     * 输入框 text watcher
     * 根据当前输入的内容设置"获取验证码"和"下一步"按钮是否可用
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String telephone = mEtTelephone.getText().toString();
            String verifyCode = mEtVerifyCode.getText().toString();
            // Send-code availability depends on a non-empty number and no running countdown. The
            // exact length is checked on click.
            mTvSendVerifyCode.setEnabled(!mCountingDown && !StringUtil.isEmpty(telephone));
            // Next needs both fields to be non-empty; the number's length is checked only in
            // prepareForNext.
            if (StringUtil.isEmpty(telephone) || StringUtil.isEmpty(verifyCode)) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

    /**
     * 启动 ForgetPayPasswordActivity
     *
     * @param context 上下文
     * @param type    重置支付密码类型
     */
    public static void startActivity(Context context, ModifyPayPasswordType type) {
        // The type is wrapped with Parceler. The activity starts without a result, so the caller
        // hears nothing back when this flow ends.
        Intent intent = new Intent(context, ForgetPayPasswordActivity.class);
        intent.putExtra(BUNDLE_KEY_TYPE, Parcels.wrap(type));
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // A null bundle and a missing extra both leave mType null, which later skips the prompt
        // and title setup.
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(BUNDLE_KEY_TYPE);
            if (parcelable != null) {
                mType = Parcels.unwrap(parcelable);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pay_password;
    }

    @Override
    protected void initView() {
        mEtTelephone.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.setOnEditorActionListener(this);
        if (mType != null) {
            // The type's name is set first, and each of the three known types then replaces it
            // with a fixed title, so only other values keep getName as the title.
            setToolbarTitle(mType.getName());
            if (mType == ModifyPayPasswordType.SET) {
                mTvPrompt.setText("您正在设置支付密码，请首先完成手机验证");
                setToolbarTitle("设置支付密码");
            } else if (mType == ModifyPayPasswordType.MODIFY) {
                mTvPrompt.setText("您正在修改支付密码，请首先完成手机验证");
                setToolbarTitle("修改支付密码");
            } else if (mType == ModifyPayPasswordType.FORGET) {
                mTvPrompt.setText("您正在重置支付密码，请首先完成手机验证");
                setToolbarTitle("忘记支付密码");
            }
        }

        // 让手机输入框获取焦点并弹出键盘
        try {
            // Any exception while forcing focus is printed and swallowed, so the rest of initView
            // still runs.
            mEtTelephone.setFocusable(true);
            mEtTelephone.setFocusableInTouchMode(true);
            mEtTelephone.requestFocus();
            // ALWAYS_VISIBLE asks for the soft keyboard when the window gains focus, so the number
            // can be typed at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 处理"下一步"事件
     */
    private void handleNext() {
        String telephone = mEtTelephone.getText().toString();
        String verifyCode = mEtVerifyCode.getText().toString();
        // Rejected input has already been reported by a toast. An offline device gets its own
        // toast and the wait dialog is never shown.
        if (prepareForNext(telephone, verifyCode)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                UserManager.getInstance().apiForgetPayPasswordVerifyMobile(this, telephone, verifyCode, mVerifyMobileHttpHandler);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from step three closes this screen. Any other result leaves the user here
        // with the number and code still filled in.
        if (requestCode == ForgetPayPasswordStep3Activity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * 检测是否可以向服务端发送请求
     *
     * @param telephone  手机号
     * @param verifyCode 验证码
     * @return true 可以发送请求; false 不可以发送请求
     */
    private boolean prepareForNext(String telephone, String verifyCode) {
        if (StringUtil.isEmpty(telephone)) {
            showToast("请输入手机号");
            mEtTelephone.requestFocus();
            return false;
        }

        // The number must match the configured length exactly: with a length of 11, a 10-digit
        // entry stops here. The verification code is only checked for being non-empty.
        if (telephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
            showToast("请输入正确的手机号");
            mEtTelephone.requestFocus();
            return false;
        }

        if (StringUtil.isEmpty(verifyCode)) {
            showToast("请输入验证码");
            mEtVerifyCode.requestFocus();
            return false;
        }

        return true;
    }

    @OnClick({R.id.btn_next, R.id.sendVerifyCode})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                handleNext();
                break;
            case R.id.sendVerifyCode:
                String telephone = mEtTelephone.getText().toString();
                // Sending repeats only the exact-length check from prepareForNext, since no code
                // exists yet. SendSmsType.RETRIEVE_PAY_PASSWORD is sent whatever mType is.
                if (telephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
                    showToast("请输入正确的手机号");
                    mEtTelephone.requestFocus();
                } else if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(R.string.no_network);
                } else {
                    showWaitDialog();
                    SmsManager.getInstance().apiSendSms(this, telephone, SendSmsType.RETRIEVE_PAY_PASSWORD, mSendSmsHttpHandler);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // The verification-code field submits on the keyboard's next action rather than done.
        // Other actions return false and keep their default handling.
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
        // Cancelling stops further ticks after destruction, which would otherwise keep updating
        // the label of a destroyed screen.
        mSendVerifyCodeTimer.cancel();
    }
}
