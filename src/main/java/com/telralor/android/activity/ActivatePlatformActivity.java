/*
 * Activates a platform from three typed values (cipher, sn, secret) plus an optional id taken from
 * the launching intent. One shared text watcher keeps the next button enabled only while all three
 * fields are non-empty. A click checks the network, shows a wait dialog and sends the values
 * through UserManager. The response handler closes the dialog. On success it either returns
 * RESULT_OK to a new-index caller or opens SwitchPlatformActivity, and finishes in both cases; a
 * server refusal shows a prompt dialog and a transport failure shows a toast.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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

public class ActivatePlatformActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed by startActivityForResult, so the caller can recognise this screen's
     * result in onActivityResult.
     */
    public static final int REQUEST_CODE = 126;

    private static final String BUNDLE_KEY_PROMPT = "prompt";
    private static final String BUNDLE_KEY_ID = "id";
    private static final String BUNDLE_KEY_IS_FROM_NEW_INDEX = "isFromNewIndex";

    private String mPrompt;
    private String mId;
    private boolean mIsFromNewIndex;

    /**
     * Launches with only a prompt, so mId stays null and mIsFromNewIndex stays false; a successful
     * activation then opens SwitchPlatformActivity.
     */
    public static void startActivity(Context context, String prompt) {
        Intent intent = new Intent(context, ActivatePlatformActivity.class);
        intent.putExtra(BUNDLE_KEY_PROMPT, prompt);
        context.startActivity(intent);
    }

    /**
     * Only launcher that sets the new-index flag and waits for a result; with true, success sets
     * RESULT_OK instead of opening the switch screen.
     */
    public static void startActivityForResult(Activity context, String prompt, boolean
            isFromNewIndex) {
        Intent intent = new Intent(context, ActivatePlatformActivity.class);
        intent.putExtra(BUNDLE_KEY_PROMPT, prompt);
        intent.putExtra(BUNDLE_KEY_IS_FROM_NEW_INDEX, isFromNewIndex);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Launches with an id that is forwarded to the activation request; mIsFromNewIndex stays
     * false.
     */
    public static void startActivity(Context context, String id, String prompt) {
        Intent intent = new Intent(context, ActivatePlatformActivity.class);
        intent.putExtra(BUNDLE_KEY_PROMPT, prompt);
        intent.putExtra(BUNDLE_KEY_ID, id);
        context.startActivity(intent);
    }

    @BindView(R.id.cipher)
    AppCompatEditText mEtCipher;
    @BindView(R.id.sn)
    AppCompatEditText mEtSn;
    @BindView(R.id.secret)
    AppCompatEditText mEtSecret;
    @BindView(R.id.btn_next)
    AppCompatButton mBtnNext;
    @BindView(R.id.prompt)
    AppCompatTextView mTvPrompt;

    /**
     * Every field triggers the same check and it rereads all three fields each time, e.g. cipher
     * and sn filled but secret empty leaves the button disabled.
     */
    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String cipher = mEtCipher.getText().toString();
            String sn = mEtSn.getText().toString();
            String secret = mEtSecret.getText().toString();
            if (StringUtil.isEmpty(cipher) || StringUtil.isEmpty(sn) || StringUtil.isEmpty(secret)) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

    private final JsonHttpResponseHandler mActivateHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            // Both success branches end in finish(), so this screen never stays open after a
            // successful activation.
            if (response.isSuccess()) {
                if (mIsFromNewIndex) {
                    setResult(RESULT_OK);
                } else {
                    SwitchPlatformActivity.startActivityForResult(ActivatePlatformActivity.this, false);
                }
                finish();
            } else {
                // The server answered but refused, so the screen stays open for the user to
                // correct the values.
                DialogUtil.showPromptDialog(ActivatePlatformActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    @Override
    protected void getBundleData(Bundle data) {
        // mTvPrompt is written here, so the views must already be bound when BaseActivity calls
        // this; a null bundle leaves every field at its default.
        if (data != null) {
            mPrompt = data.getString(BUNDLE_KEY_PROMPT);
            mId = data.getString(BUNDLE_KEY_ID);
            // Defaults to false when the extra is absent, as with both startActivity launchers.
            mIsFromNewIndex = data.getBoolean(BUNDLE_KEY_IS_FROM_NEW_INDEX, false);
            mTvPrompt.setText(mPrompt);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activate_platform;
    }

    @Override
    protected void initView() {
        mEtCipher.addTextChangedListener(mTextWatcher);
        mEtSn.addTextChangedListener(mTextWatcher);
        mEtSecret.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }

    @OnClick(R.id.btn_next)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                String cipher = mEtCipher.getText().toString();
                String sn = mEtSn.getText().toString();
                String secret = mEtSecret.getText().toString();

                // The network is checked before the wait dialog is shown, so going offline leaves
                // no dialog open.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(R.string.no_network);
                    return;
                }
                showWaitDialog();
                // mId is null when the screen was opened by either launcher that takes no id.
                UserManager.getInstance().apiUserActivateCompanyPlatform(this, mId, cipher, sn,
                        secret, mActivateHttpHandler);
            }
            break;
        }
    }
}
