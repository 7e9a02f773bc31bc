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
import com.telralor.android.model.VerifyMobileType;
import com.telralor.android.model.response.ActivateCompanyPlatformResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

/**
 * Description: 忘记登录密码第一步，验证手机号
 */
public class ForgetLoginPasswordActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.telephone)
    AppCompatEditText mEtTelephone;

    @BindView(R.id.verifyCode)
    AppCompatEditText mEtVerifyCode;

    @BindView(R.id.sendVerifyCode)
    AppCompatTextView mTvSendVerifyCode;

    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;

    /**
     * 验证手机号码和验证码 http 请求处理器，返回的 sign 和 time 连同手机号带到第二步
     */
    private final JsonHttpResponseHandler mVerifyMobileHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                ActivateCompanyPlatformResponse activateResponse = JsonUtil.getObject(response.getData(), ActivateCompanyPlatformResponse.class);
                if (activateResponse != null) {
                    activateResponse.setMobile(mEtTelephone.getText().toString());
                    ForgetLoginPasswordStep2Activity.startActivityForResult(ForgetLoginPasswordActivity.this, activateResponse);
                }
            } else {
                DialogUtil.showPromptDialog(ForgetLoginPasswordActivity.this, response);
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
                mTvSendVerifyCode.setEnabled(false);
                mIsCountingDown = true;
                mSendVerifyCodeTimer.start();
                showToast(R.string.send_sms_success);
            } else {
                DialogUtil.showPromptDialog(ForgetLoginPasswordActivity.this, response);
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

    private boolean mIsCountingDown;

    /**
     * 根据当前输入的内容设置"获取验证码"和"下一步"按钮是否可用
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String telephone = mEtTelephone.getText().toString();
            String verifyCode = mEtVerifyCode.getText().toString();
            mTvSendVerifyCode.setEnabled(!mIsCountingDown && !StringUtil.isEmpty(telephone));
            mBtnNext.setEnabled(!StringUtil.isEmpty(telephone) && !StringUtil.isEmpty(verifyCode));
        }
    };

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, ForgetLoginPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_login_password;
    }

    @Override
    protected void initView() {
        setToolbarTitle("找回登录密码");
        mEtTelephone.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.setOnEditorActionListener(this);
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
        if (prepareForNext(telephone, verifyCode)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                VerifyMobileType verifyMobileType = new VerifyMobileType();
                verifyMobileType.setType("verify-mobile");
                UserManager.getInstance().apiVerifyMobile(this, telephone, verifyCode, verifyMobileType, mVerifyMobileHttpHandler);
            }
        }
    }

    private boolean prepareForNext(String telephone, String verifyCode) {
        if (StringUtil.isEmpty(telephone)) {
            showToast("请输入手机号");
            mEtTelephone.requestFocus();
            return false;
        }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 第二步设置好新密码后回到登录页
        if (requestCode == ForgetLoginPasswordStep2Activity.REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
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
                if (telephone.length() != getResources().getInteger(R.integer.config_telephone_length)) {
                    showToast("请输入正确的手机号");
                    mEtTelephone.requestFocus();
                } else if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(R.string.no_network);
                } else {
                    showWaitDialog();
                    SmsManager.getInstance().apiSendSms(this, telephone, SendSmsType.RETRIEVE_LOGIN_PASSWORD, mSendSmsHttpHandler);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            hideSoftInput(mEtVerifyCode);
            handleNext();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSendVerifyCodeTimer.cancel();
    }
}
