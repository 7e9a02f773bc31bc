/*
 * Lets the user change the login password. All three password fields share one watcher, which
 * enables the submit button only while every field has text. Submitting works from the button or
 * from the keyboard's done action on the confirm field. It validates the fields locally, checks
 * the network, shows a wait dialog and hands the request to UserManager with
 * mModifyLoginPasswordHttpHandler. On a successful response the stored user info is cleared and
 * the login screen is opened before this screen finishes, so the user has to sign in again. One
 * image toggle switches all three fields between masked and visible text together.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.InputType;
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
import com.telralor.android.biz.UserManager;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

public class ModifyLoginPasswordActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.oldPassword)
    AppCompatEditText mEtOldPassword;

    @BindView(R.id.newPassword)
    AppCompatEditText mEtNewPassword;

    @BindView(R.id.reNewPassword)
    AppCompatEditText mEtReNewPassword;

    @BindView(R.id.togglePasswordInputType)
    AppCompatImageView mIvTogglePasswordInputType;

    @BindView(R.id.btn_done)
    AppCompatButton mBtnSubmit;

    /**
     * Both callbacks dismiss the wait dialog that handleSubmit showed, so the dialog closes on
     * either outcome. A response that arrives but is not a success goes to a prompt dialog built
     * from the response. onFail instead shows its message as a toast.
     */
    private final JsonHttpResponseHandler mModifyLoginPasswordHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                showToast("修改登录密码成功");
                // The user info is cleared before the login screen opens. finish then drops this
                // screen, so going back from login cannot return to it.
                UserManager.getInstance().clearUserInfo(ModifyLoginPasswordActivity.this);
                LoginActivity.startActivity(ModifyLoginPasswordActivity.this);
                finish();
            } else {
                DialogUtil.showPromptDialog(ModifyLoginPasswordActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * One watcher is shared by all three fields and rereads all of them on every change, so it
     * does not matter which field fired. It only checks for emptiness. Whether the new and confirm
     * passwords match is left to prepareForLogin at submit time.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String oldPassword = mEtOldPassword.getText().toString();
            String newPassword = mEtNewPassword.getText().toString();
            String reNewPassword = mEtReNewPassword.getText().toString();

            if (StringUtil.isEmpty(oldPassword) || StringUtil.isEmpty(newPassword) || StringUtil.isEmpty(reNewPassword)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyLoginPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_login_password;
    }

    @Override
    protected void initView() {
        mEtOldPassword.addTextChangedListener(mTextWatcher);
        mEtNewPassword.addTextChangedListener(mTextWatcher);
        mEtReNewPassword.addTextChangedListener(mTextWatcher);

        // Only the confirm field gets the editor-action listener, so the keyboard's done key
        // submits from that field alone.
        mEtReNewPassword.setOnEditorActionListener(this);

        //请求获取焦点
        try {
            mEtOldPassword.setFocusable(true);
            mEtOldPassword.setFocusableInTouchMode(true);
            mEtOldPassword.requestFocus();
            // Any exception in these focus calls is only printed, so a failure here does not stop
            // the screen from setting up.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * If validation fails this returns without doing anything more, because prepareForLogin has
     * already shown a toast and moved focus. The network is checked before the wait dialog
     * appears, so when offline no dialog is shown and no request is made.
     */
    private void handleSubmit() {

        String oldPassword = mEtOldPassword.getText().toString();
        String newPassword = mEtNewPassword.getText().toString();
        String reNewPassword = mEtReNewPassword.getText().toString();
        if (prepareForLogin(oldPassword, newPassword, reNewPassword)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                UserManager.getInstance().apiModifyLoginPassword(this, oldPassword, newPassword, reNewPassword,
                        mModifyLoginPasswordHttpHandler);
            }
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is reported. For example, old
     * "abc", new "" and confirm "" gives only the new-password prompt, with focus on the new
     * field. The match test is an exact String.equals, so "Abc" and "abc" count as different.
     */
    private boolean prepareForLogin(String oldPassword, String newPassword, String reNewPassword) {
        boolean prepared = false;
        if (StringUtil.isEmpty(oldPassword)) {
            showToast("请输入原密码");
            mEtOldPassword.requestFocus();
        } else if (StringUtil.isEmpty(newPassword)) {
            showToast("请输入新密码");
            mEtNewPassword.requestFocus();
        } else if (StringUtil.isEmpty(reNewPassword)) {
            showToast("请输入确认密码");
            mEtReNewPassword.requestFocus();
        } else if (!newPassword.equals(reNewPassword)) {
            showToast("密码不一致");
            mEtReNewPassword.requestFocus();
        } else {
            prepared = true;
        }
        return prepared;
    }

    /**
     * The state of oldPasswordEditText alone decides the direction. All three fields are then
     * set to the same state, so they stay in step.
     */
    private void togglePasswordInputType(AppCompatEditText oldPasswordEditText, AppCompatEditText newPasswordEditText, AppCompatEditText reNewPasswordEditText, AppCompatImageView toggleView) {

        int inputType = oldPasswordEditText.getInputType();
        // A field counts as visible only when its input type equals the text class with the
        // visible-password variation exactly. Any other value switches all three fields to visible.
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            reNewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            toggleView.setImageResource(R.mipmap.ic_password_hide);
        } else {
            oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            reNewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            toggleView.setImageResource(R.mipmap.ic_password_show);
        }

        // The cursor is moved to the end of the chosen field's text. For a 6-character entry the
        // selection is set to 6.
        AppCompatEditText hasFocusEditText = getHasFocusEditText(oldPasswordEditText, newPasswordEditText, reNewPasswordEditText);

        Editable editable = hasFocusEditText.getText();
        // The null check guards getText before its length is read.
        if (editable != null) {
            hasFocusEditText.setSelection(editable.length());
        }

    }

    /**
     * Prefers oldPasswordEditText, then newPasswordEditText. If neither has focus,
     * reNewPasswordEditText is returned even when it has no focus either.
     */
    private AppCompatEditText getHasFocusEditText(AppCompatEditText oldPasswordEditText, AppCompatEditText newPasswordEditText, AppCompatEditText reNewPasswordEditText) {
        AppCompatEditText hasFocusEditText = oldPasswordEditText;
        if (!oldPasswordEditText.hasFocus()) {
            if (newPasswordEditText.hasFocus()) {
                hasFocusEditText = newPasswordEditText;
            } else {
                hasFocusEditText = reNewPasswordEditText;
            }
        }
        return hasFocusEditText;
    }

    /**
     * Clicks on the submit button and on the toggle image both arrive here. Any other id falls
     * through the switch and is ignored.
     */
    @Override
    @OnClick({R.id.btn_done, R.id.togglePasswordInputType})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                handleSubmit();
                break;
            case R.id.togglePasswordInputType:
                togglePasswordInputType(mEtOldPassword, mEtNewPassword,  mEtReNewPassword, mIvTogglePasswordInputType);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is consumed and returns true. Every other action id returns false
        // and is left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideSoftInput(mEtReNewPassword);
            handleSubmit();
            return true;
        }
        return false;
    }
}
