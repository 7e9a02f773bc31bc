/*
 * Runs the second account-activation step: the user confirms a phone number, requests an SMS code,
 * and sets a password twice, using the activation data handed over by the caller. The SMS request
 * goes through SmsManager, and the submit goes through UserManager; their response handlers close
 * the wait dialog and either update the screen or finish with a result. A countdown timer, the
 * text watcher and the SMS success handler share mIsCountingDown, which decides whether the "send
 * code" view may be enabled. initView reads mActivateResponse, so getBundleData has to run first.
 * A "phone already exists" reply sends the user to LoginSimpleActivity, whose OK result is passed
 * straight back to this screen's caller.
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
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.telralor.android.model.response.ActivateCompanyPlatformResponse;
import com.telralor.android.model.response.LoginResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.view.CleanableEditText;
import com.telralor.android.view.IOSAlertDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Locale;

import org.parceler.Parcels;

/**
 * 设置激活密码
 */
public class UserActivateStep2Activity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Intent extra key for the Parcels-wrapped activation response; startActivityForResult writes
     * it and getBundleData reads it.
     */
    private static final String BUNDLE_KEY_ACTIVATE_RESPONSE = "token";
    /**
     * Supplies the id and sign for the SMS request and is sent, with its mobile overwritten by the
     * typed number, on submit and to the bind screen. Stays null when the extra is absent.
     */
    private ActivateCompanyPlatformResponse mActivateResponse;

    // 手机号码
    @BindView(R.id.telephone)
    CleanableEditText mEtTelephone;

    // 手机验证码
    @BindView(R.id.verifyCode)
    CleanableEditText mEtVerifyCode;

    // 获取验证码
    @BindView(R.id.sendVerifyCode)
    AppCompatTextView mTvSendVerifyCode;

    // 输入密码
    @BindView(R.id.password)
    AppCompatEditText mEtPassword;

    // 输入确认密码
    @BindView(R.id.rePassword)
    AppCompatEditText mEtRePassword;

    // 提交按钮
    @BindView(R.id.btn_done)
    AppCompatButton mBtnSubmit;

    // 切换密码输入状态
    @BindView(R.id.togglePasswordInputType)
    AppCompatImageView mIvTogglePasswordInputType;

    /**
     * Set only by the SMS success handler and cleared only in onFinish, so while it is true the
     * text watcher keeps the send view disabled whatever is typed.
     */
    private boolean mIsCountingDown;

    /**
     * Counts down for 60 seconds in one-second ticks.
     */
    private final CountDownTimer mSendVerifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds are truncated by integer division, e.g. 59,400 ms left shows 重新发送(59).
            mTvSendVerifyCode.setText(String.format(Locale.CHINA, "重新发送(%d)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Clearing the flag before re-enabling lets later edits enable the send view again
            // whenever the phone field is non-empty.
            mIsCountingDown = false;
            mTvSendVerifyCode.setText("获取验证码");
            mTvSendVerifyCode.setEnabled(true);
        }
    };

    /**
     * Request code callers compare in onActivityResult.
     */
    public static final int REQUEST_CODE = 101;

    /**
     * The caller gets RESULT_OK with "isRelogin" set to false after a successful activation, or
     * the data forwarded from LoginSimpleActivity after a bind.
     */
    public static void startActivityForResult(Activity context, @NonNull ActivateCompanyPlatformResponse activateResponse) {
        Intent intent = new Intent(context, UserActivateStep2Activity.class);
        intent.putExtra(BUNDLE_KEY_ACTIVATE_RESPONSE, Parcels.wrap(activateResponse));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        // With no extra, mActivateResponse stays null and initView skips the prefill.
        final Parcelable parcelable = data.getParcelable(BUNDLE_KEY_ACTIVATE_RESPONSE);
        if (parcelable != null) {
            mActivateResponse = Parcels.unwrap(parcelable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_activate_step_2;
    }

    @Override
    protected void initView() {
        // One shared watcher on all four fields, so both button states are recomputed after any
        // edit.
        mEtTelephone.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);
        mEtRePassword.addTextChangedListener(mTextWatcher);
        // The Done key on the confirm field submits through onEditorAction.
        mEtRePassword.setOnEditorActionListener(this);
        if (mActivateResponse != null) {
            // setText already triggers the watcher; the cursor is then moved to the end of the
            // prefilled number.
            mEtTelephone.setText(mActivateResponse.getMobile());
            if (!TextUtils.isEmpty(mActivateResponse.getMobile())) {
                mEtTelephone.setSelection(mActivateResponse.getMobile().length());
            }
            mTvSendVerifyCode.setEnabled(true);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Switches both password fields together, deciding from the first field's type alone. Example:
     * TEXT|VISIBLE_PASSWORD becomes TEXT|PASSWORD with the hide icon; any other type, including
     * whatever the layout starts with, becomes visible with the show icon.
     */
    private void togglePasswordInputType(AppCompatEditText passwordET, AppCompatEditText rePasswordET, AppCompatImageView toggleIcon) {
        // 当前是否是明文状态, 是，则切换至密文
        final int passwordETInputType = passwordET.getInputType();
        final int toggledInputType;
        if (passwordETInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            toggledInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            toggleIcon.setImageResource(R.mipmap.ic_password_hide);
        } else {
            toggledInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            toggleIcon.setImageResource(R.mipmap.ic_password_show);
        }
        passwordET.setInputType(toggledInputType);
        rePasswordET.setInputType(toggledInputType);
        // 调整光标的位置
        AppCompatEditText editText = getHasFocusEditText(passwordET, rePasswordET);
        Editable text = editText.getText();
        if (text != null) {
            editText.setSelection(text.length());
        }
    }

    /**
     * Falls back to the confirm field whenever the first field lacks focus, including when neither
     * has it.
     */
    private AppCompatEditText getHasFocusEditText(AppCompatEditText passwordET, AppCompatEditText rePasswordET) {
        return passwordET.hasFocus() ? passwordET : rePasswordET;
    }

    /**
     * Submit is enabled only when all four fields are non-empty. The send view is enabled only
     * when the phone is non-empty and no countdown is running.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            final String telephone = mEtTelephone.getText().toString();
            final String verifyCode = mEtVerifyCode.getText().toString();
            final String password = mEtPassword.getText().toString();
            final String rePassword = mEtRePassword.getText().toString();

            if (!StringUtil.isEmpty(telephone) && !StringUtil.isEmpty(verifyCode) &&
                    !StringUtil.isEmpty(password) && !StringUtil.isEmpty(rePassword)) {
                mBtnSubmit.setEnabled(true);
            } else {
                mBtnSubmit.setEnabled(false);
            }

            if (!StringUtil.isEmpty(telephone) && !mIsCountingDown) {
                mTvSendVerifyCode.setEnabled(true);
            } else {
                mTvSendVerifyCode.setEnabled(false);
            }
        }
    };

    /**
     * Handles the reply to the verification-code request.
     */
    private final JsonHttpResponseHandler mSendSmsHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // The flag is set before the timer starts, so edits during the countdown cannot
                // re-enable the view.
                mTvSendVerifyCode.setEnabled(false);
                mIsCountingDown = true;
                mSendVerifyCodeTimer.start();
                showToast(R.string.send_sms_success);
            } else {
                // A "20003" code offers to bind the existing account; any other failure code shows
                // the generic prompt dialog.
                if (response.getCode().equals("20003")) {
                    new IOSAlertDialog(UserActivateStep2Activity.this).builder()
                            .setTitle(R.string.system_prompt)
                            .setMessage("您的手机号已存在，请绑定账户")
                            .setCancelable(false)
                            .setPositiveButton("去绑定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Copies the currently typed number into the activation data
                                    // before opening the login screen; its result returns through
                                    // onActivityResult.
                                    final String mTelephone = mEtTelephone.getText().toString();

                                    mActivateResponse.setMobile(mTelephone);
                                    LoginSimpleActivity.startActivityForResult(UserActivateStep2Activity.this, mActivateResponse, "检测手机号已存在，请绑定账户", true);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                                // Cancel only dismisses the dialog.
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();
                } else {
                    DialogUtil.showPromptDialog(UserActivateStep2Activity.this, response);
                }
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * On success, parses the response data as a LoginResponse, stores its token and uid in the
     * user preferences, then returns RESULT_OK and closes.
     */
    private final JsonHttpResponseHandler mSetLoginPasswordHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                showToast("激活成功");
                LoginResponse loginResponse = JsonUtil.getObject(response.getData(), LoginResponse.class);
                PreferenceUtil.setUserPref(UserActivateStep2Activity.this, PreferenceUtil.USER_TOKEN,
                        loginResponse.getToken());
                PreferenceUtil.setUserPref(UserActivateStep2Activity.this, PreferenceUtil.USER_ID,
                        loginResponse.getUid());

                Intent data = new Intent();
                data.putExtra("isRelogin", false);
                setResult(RESULT_OK, data);
                finish();
            } else {
                DialogUtil.showPromptDialog(UserActivateStep2Activity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Clicks on the three bound views arrive here and are dispatched by view id.
     */
    @OnClick({R.id.btn_done, R.id.togglePasswordInputType, R.id.sendVerifyCode})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sendVerifyCode: {
                // Sends the number as currently typed, which may differ from the prefilled one.
                final String mTelephone = mEtTelephone.getText().toString();
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(R.string.no_network);
                } else {
                    showWaitDialog();
                    SmsManager.getInstance().apiSendSmsForActivate(this, mActivateResponse.getId(),
                            mActivateResponse.getSign(), mTelephone, mSendSmsHttpHandler);
                }
                break;
            }

            case R.id.btn_done: {
                handleSubmit();
                break;
            }

            case R.id.togglePasswordInputType: {
                togglePasswordInputType(mEtPassword, mEtRePassword, mIvTogglePasswordInputType);
                break;
            }
        }
    }

    /**
     * Validates the fields in order, checks the network, writes the typed phone into
     * mActivateResponse, then shows a wait dialog that the response handler hides.
     */
    private void handleSubmit() {
        final String telephone = mEtTelephone.getText().toString();
        final String verifyCode = mEtVerifyCode.getText().toString();
        final String password = mEtPassword.getText().toString();
        final String rePassword = mEtRePassword.getText().toString();

        if (prepareForSubmit(telephone, verifyCode, password, rePassword)) {
            if (!NetworkUtil.isNetworkAvailable(UserActivateStep2Activity.this)) {
                showToast(R.string.no_network);
            } else {
                mActivateResponse.setMobile(telephone);
                showWaitDialog();
                UserManager.getInstance().apiActiveSetLoginPassword(
                        this, mActivateResponse, verifyCode,
                        password, rePassword, mSetLoginPasswordHttpHandler);
            }
        }
    }

    /**
     * Only an OK result from LoginSimpleActivity is forwarded to this screen's caller, along with
     * its data, and closes this screen. Any other result leaves the user here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginSimpleActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    /**
     * Stops at the first failing check, toasts it and focuses that field, returning false.
     * Example: with a configured minimum of 6, the password "abc12" (5 characters) gives 密码太短 even
     * if the confirm field is empty.
     */
    private boolean prepareForSubmit(String telephone,
                                     String verifyCode,
                                     String password,
                                     String rePassword) {
        boolean isPrepared = false;
        if (StringUtil.isEmpty(telephone)) {
            showToast("请输入手机号");
            mEtTelephone.requestFocus();
        } else if (StringUtil.isEmpty(verifyCode)) {
            showToast("请输入验证码");
            mEtVerifyCode.requestFocus();
        } else if (StringUtil.isEmpty(password)) {
            showToast("请输入密码");
            mEtPassword.requestFocus();
        } else if (password.length() < getResources().getInteger(R.integer.config_password_min_length)) {
            showToast("密码太短");
            mEtPassword.requestFocus();
        } else if (StringUtil.isEmpty(rePassword)) {
            showToast("请输入确认密码");
            mEtRePassword.requestFocus();
        } else if (!password.equals(rePassword)) {
            showToast("密码不一致");
            mEtRePassword.requestFocus();
        } else {
            isPrepared = true;
        }
        return isPrepared;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftInput(mEtRePassword);
            handleSubmit();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        mSendVerifyCodeTimer.cancel();
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }
}
