/*
 * Second step of recovering the login password: the user types a new password twice, the pair is
 * checked locally and then sent through UserManager together with the
 * ActivateCompanyPlatformResponse taken from the launch Intent. Callers must use
 * startActivityForResult, because success is reported only as RESULT_OK followed by finish(). One
 * TextWatcher shared by both fields keeps the done button disabled while either field is empty.
 * The eye icon switches both fields between masked and visible text together.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.InputType;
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
import com.telralor.android.model.response.ActivateCompanyPlatformResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.parceler.Parcels;

/**
 * Description: 忘记登录密码第二步
 */
public class ForgetLoginPasswordStep2Activity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Request code that startActivityForResult always uses, so a caller sees this screen's result
     * in onActivityResult under this value.
     */
    public static final int REQUEST_CODE = 102;

    /**
     * Extra key shared by startActivityForResult and getBundleData; both must use this constant
     * for the parcel to be found.
     */
    private static final String BUNDLE_KEY_ACTIVATE_RESPONSE = "token";

    @BindView(R.id.password)
    AppCompatEditText mEtPassword;

    @BindView(R.id.rePassword)
    AppCompatEditText mEtRePassword;

    @BindView(R.id.btn_done)
    AppCompatButton mBtnSubmit;

    @BindView(R.id.togglePasswordInputType)
    AppCompatImageView mIvTogglePasswordInputType;

    /**
     * Unwrapped from the launch Intent in getBundleData and passed unchanged to
     * apiSetLoginPassword; it stays null when the extra is missing.
     */
    private ActivateCompanyPlatformResponse mActivateResponse;

    /**
     * 设置登录密码 http 请求处理器
     */
    private final JsonHttpResponseHandler mSetLoginPasswordHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            // The wait dialog opened in handleSubmit is hidden on every path. A successful
            // response ends the flow with RESULT_OK, while a server-side failure shows the
            // response in a prompt dialog and leaves the screen open for another try.
            hideWaitDialog();
            if (response.isSuccess()) {
                showToast("找回登录密码成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(ForgetLoginPasswordStep2Activity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * 输入框 text watcher
     * 根据当前输入的内容设置"完成"按钮是否可用
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String password = mEtPassword.getText().toString();
            String rePassword = mEtRePassword.getText().toString();
            if (StringUtil.isEmpty(password) || StringUtil.isEmpty(rePassword)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    };

    /**
     * 启动 ForgetLoginPasswordStep2Activity
     *
     * @param context       上下文
     * @param activateResponse 公司平台激活获得的 token
     */
    public static void startActivityForResult(Activity context, @NonNull ActivateCompanyPlatformResponse activateResponse) {
        Intent intent = new Intent(context, ForgetLoginPasswordStep2Activity.class);
        intent.putExtra(BUNDLE_KEY_ACTIVATE_RESPONSE, Parcels.wrap(activateResponse));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        Parcelable parcelable = bundle.getParcelable(BUNDLE_KEY_ACTIVATE_RESPONSE);
        if (parcelable != null) {
            mActivateResponse = Parcels.unwrap(parcelable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_login_password_step_2;
    }

    @Override
    protected void initView() {
        // Only the confirmation field gets the editor listener, so the keyboard action submits
        // from that field alone.
        mEtPassword.addTextChangedListener(mTextWatcher);
        mEtRePassword.addTextChangedListener(mTextWatcher);
        mEtRePassword.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_done, R.id.togglePasswordInputType})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                handleSubmit();
                break;
            case R.id.togglePasswordInputType:
                togglePasswordInputType(mEtPassword, mEtRePassword, mIvTogglePasswordInputType);
                break;
        }
    }

    /**
     * 切换密码输入框的输入模式
     *
     * @param passwordEditText   密码输入框
     * @param rePasswordEditText 确认密码输入框
     * @param toggleView         切换输入模式的按钮
     */
    private void togglePasswordInputType(AppCompatEditText passwordEditText,
                                         AppCompatEditText rePasswordEditText,
                                         AppCompatImageView toggleView) {
        // The password field's current input type decides the direction for both fields, so they
        // always end up in the same mode. Masked text gets the hide icon and visible text gets the
        // show icon.
        if (passwordEditText.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            rePasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            toggleView.setImageResource(R.mipmap.ic_password_hide);
        } else {
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            rePasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            toggleView.setImageResource(R.mipmap.ic_password_show);
        }
        // Changing the input type can move the cursor, so the focused field's cursor is put back
        // at the end; for the text "abc" the selection becomes 3.
        AppCompatEditText hasFocusEditText = getHasFocusEditText(passwordEditText, rePasswordEditText);
        Editable text = hasFocusEditText.getText();
        if (text != null) {
            hasFocusEditText.setSelection(text.length());
        }
    }

    /**
     * 获取有输入焦点的输入框
     *
     * @param editText1 输入框 1
     * @param editText2 输入框 2
     * @return 有输入焦点的输入框
     */
    private AppCompatEditText getHasFocusEditText(AppCompatEditText editText1, AppCompatEditText editText2) {
        // Returns editText2 whenever editText1 lacks focus, including when neither field has
        // focus.
        AppCompatEditText hasFocusEditText = editText1;
        if (!editText1.hasFocus()) {
            hasFocusEditText = editText2;
        }
        return hasFocusEditText;
    }

    /**
     * 处理"完成"事件
     */
    private void handleSubmit() {
        String password = mEtPassword.getText().toString();
        String rePassword = mEtRePassword.getText().toString();
        // Each failed local check already shows its own toast, so false needs nothing more here.
        // The network check comes before showWaitDialog, so no dialog is left open when the device
        // is offline.
        if (prepareForSubmit(password, rePassword)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                UserManager.getInstance().apiSetLoginPassword(
                        this, mActivateResponse, password, rePassword, mSetLoginPasswordHttpHandler);
            }
        }
    }

    /**
     * 检测是否可以向服务端发送请求
     *
     * @param password   密码
     * @param rePassword 确认密码
     * @return true 可以发送请求; false 不可以发送请求
     */
    private boolean prepareForSubmit(String password, String rePassword) {
        // Checks run in order and stop at the first failure, moving focus to the field to fix:
        // empty password, too short, empty confirmation, then mismatch.
        if (StringUtil.isEmpty(password)) {
            showToast("请输入密码");
            mEtPassword.requestFocus();
            return false;
        }

        // The minimum length comes from an integer resource; if it were 6, "abc12" (5 characters)
        // stops here while "abc123" moves on to the confirmation checks.
        if (password.length() < getResources().getInteger(R.integer.config_password_min_length)) {
            showToast("密码太短");
            mEtPassword.requestFocus();
            return false;
        }

        if (StringUtil.isEmpty(rePassword)) {
            showToast("请输入确认密码");
            mEtRePassword.requestFocus();
            return false;
        }

        if (!password.equals(rePassword)) {
            showToast("密码不一致");
            mEtRePassword.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the done action submits, and the soft keyboard is closed first. Other actions
        // return false so they keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftInput(mEtRePassword);
            handleSubmit();
            handled = true;
        }
        return handled;
    }
}
