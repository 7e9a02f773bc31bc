/*
 * Verifies the user's current pay password as the first step of changing it. The Next button and
 * the keyboard Next action both go through handleNext. It checks that the field is filled and that
 * there is a network, then sends the password to UserManager for verification. On success the
 * returned data is parsed into a ForgetPayPasswordResponse and handed to
 * ModifyPayPasswordStep3Activity, started for result. This screen closes only when step 3 returns
 * RESULT_OK.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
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
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.response.ForgetPayPasswordResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

public class ModifyPayPasswordActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;
    @BindView(R.id.payPassword)
    AppCompatEditText mEtPayPassword;

    /**
     * Started without a request code, so no result goes back to whoever opens this screen.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyPayPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_password;
    }

    @Override
    protected void initView() {
        mEtPayPassword.addTextChangedListener(mTextWatcher);
        mEtPayPassword.setOnEditorActionListener(this);
        // Focuses the password field and asks the window to keep the soft keyboard visible, so
        // typing can start at once. Any exception is printed and initialisation carries on.
        try {
            mEtPayPassword.setFocusable(true);
            mEtPayPassword.setFocusableInTouchMode(true);
            mEtPayPassword.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * The chain runs validation, then the network check, then the wait dialog, then the verify
     * request. Both handler callbacks hide the dialog again.
     */
    private void handleNext() {
        String payPassword = mEtPayPassword.getText().toString();

        if (prepareForNext(payPassword)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                showWaitDialog();
                UserManager.getInstance().apiModifyPayPasswordVerifyPayPassword(this, payPassword, mModifyPayPasswordVerifyPayPasswordHttpHandler);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a step 3 that returns RESULT_OK closes this screen; a cancelled step 3 leaves the
        // user here to retry.
        if (requestCode == ModifyPayPasswordStep3Activity.REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Only emptiness is checked; no length or format check happens before the request.
     */
    private boolean prepareForNext(String payPassword) {
        boolean result = false;
        if (StringUtil.isEmpty(payPassword)) {
            showToast("请输入支付密码");
            mEtPayPassword.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    @OnClick({R.id.btn_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next: {
                hideSoftInput(mEtPayPassword);
                handleNext();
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
            // Only IME_ACTION_NEXT triggers handleNext; other actions return false.
            case EditorInfo.IME_ACTION_NEXT:
                hideSoftInput(mEtPayPassword);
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
            String payPassword = mEtPayPassword.getText().toString();

            // Next is enabled exactly when the password field is non-empty.
            if (StringUtil.isEmpty(payPassword)) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

    private final JsonHttpResponseHandler mModifyPayPasswordVerifyPayPasswordHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // The parsed response carries what step 3 needs for its set-password request, so
                // it is passed along in the Intent.
                ForgetPayPasswordResponse forgetPayPasswordResponse = JsonUtil.getObject(response.getData(), ForgetPayPasswordResponse.class);
                ModifyPayPasswordStep3Activity.startActivityForResult(ModifyPayPasswordActivity.this, forgetPayPasswordResponse);
            } else {
                // A rejected password shows the server's prompt and keeps the user on this screen.
                DialogUtil.showPromptDialog(ModifyPayPasswordActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

}
