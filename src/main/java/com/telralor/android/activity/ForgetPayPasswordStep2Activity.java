/*
 * Second step of the pay-password flow. The user enters a name and an identity card number, which
 * are checked locally and then sent for server verification together with the auth code from the
 * previous step. A shared text watcher keeps the next button enabled only while both fields hold
 * text. The button and the keyboard's next action both go through handleNext. A verified identity
 * opens step 3 for result, and when step 3 reports RESULT_OK this activity also reports RESULT_OK
 * and finishes, so the chain closes together.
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
import com.telralor.android.model.ModifyPayPasswordType;
import com.telralor.android.model.response.ForgetPayPasswordResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.parceler.Parcels;

public class ForgetPayPasswordStep2Activity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private static final String BUNDLE_KEY_AUTHCODE = "authCode";

    private static final String BUNDLE_KEY_TYPE = "type";

    /**
     * Request code used when this screen is opened for result; the caller matches it in its own
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 103;

    /**
     * Auth code from the previous step, passed unchanged to the identity-verification request.
     */
    private String mAuthCode;

    @BindView(R.id.name)
    AppCompatEditText mEtName;

    @BindView(R.id.idCard)
    AppCompatEditText mEtIdCard;

    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;

    /**
     * Flow type forwarded to step 3. It stays null if the intent carried none, and then the
     * toolbar title is left as it is.
     */
    private ModifyPayPasswordType mType;

    public static void startActivityForResult(Activity context, @NonNull String authCode, ModifyPayPasswordType type) {
        Intent intent = new Intent(context, ForgetPayPasswordStep2Activity.class);
        intent.putExtra(BUNDLE_KEY_AUTHCODE, authCode);
        // The type is wrapped with Parceler so it can travel as a Parcelable; getBundleData
        // unwraps it from the same key.
        intent.putExtra(BUNDLE_KEY_TYPE, Parcels.wrap(type));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        mAuthCode = data.getString(BUNDLE_KEY_AUTHCODE);
        Parcelable parcelable = data.getParcelable(BUNDLE_KEY_TYPE);
        if (parcelable != null) {
            mType = (ModifyPayPasswordType) Parcels.unwrap(parcelable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pay_password_step_2;
    }

    @Override
    protected void initView() {
        mEtName.addTextChangedListener(mTextWatcher);
        mEtIdCard.addTextChangedListener(mTextWatcher);
        // Only the ID card field listens for the keyboard action, since it is the last field to
        // fill.
        mEtIdCard.setOnEditorActionListener(this);
        if (mType != null) {
            setToolbarTitle(mType.getName());
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs after every edit of either field and re-reads both, so the button follows the pair. For
     * example, name "A" with an empty ID card leaves the button disabled.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String mName = mEtName.getText().toString();
            String mIDCard = mEtIdCard.getText().toString();
            if (StringUtil.isEmpty(mName)
                    || StringUtil.isEmpty(mIDCard)) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

    private void handleNext() {
        String mName = mEtName.getText().toString();
        String mIDCard = mEtIdCard.getText().toString();

        // A validation failure shows its own toast and stops here. With no network, a toast is
        // shown and no request is made.
        if (prepareForNext(mName, mIDCard)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                // The wait dialog is hidden again in both the success and the failure callback of
                // the handler below.
                showWaitDialog();
                UserManager.getInstance().apiForgetPayPasswordVerifyIdentity(this, mName, mIDCard, mAuthCode, mForgetPayPasswordVerifyIdentityHttpHandler);
            }
        }
    }

    private final JsonHttpResponseHandler mForgetPayPasswordVerifyIdentityHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();

            // A verified identity leads to step 3 with the returned sign. A response that is not
            // successful is shown to the user in a prompt dialog.
            if (response.isSuccess()) {
                // The response data is parsed into a ForgetPayPasswordResponse, which step 3 sends
                // along with the new password.
                ForgetPayPasswordResponse forgetPayPasswordResponse = JsonUtil.getObject(response.getData(), ForgetPayPasswordResponse.class);
                ForgetPayPasswordStep3Activity.startActivityForResult(ForgetPayPasswordStep2Activity.this, forgetPayPasswordResponse, mType);
            } else {
                DialogUtil.showPromptDialog(ForgetPayPasswordStep2Activity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from step 3 is passed upward. A cancel, or any other request
        // code, leaves this screen open so the user can try again.
        if (requestCode == ForgetPayPasswordStep3Activity.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing a toast and focusing the
     * field at fault. The ID card check is on length alone: 15 or 18 characters pass, 17 do not,
     * and the characters themselves are not examined.
     */
    private boolean prepareForNext(String name, String identity) {
        if (StringUtil.isEmpty(name)) {
            showToast("请输入姓名");
            mEtName.requestFocus();
            return false;
        }

        if (StringUtil.isEmpty(identity)) {
            showToast("请输入身份证号");
            mEtIdCard.requestFocus();
            return false;
        }

        if (identity.length() != 15 && identity.length() != 18) {
            showToast("请输入正确的身份证号");
            mEtIdCard.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        switch (view.getId()) {
            // Also reached through the Butter Knife binding for btn_next; no other view id is
            // handled.
            case R.id.btn_next:
                handleNext();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other actions return false, so the keyboard's default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            hideSoftInput(mEtIdCard);
            handleNext();
            handled = true;
        }

        return handled;
    }
}
