/*
 * Shows the user's mobile number and the entry points for changing the telephone, the login
 * password and the payment password. On start it sends two independent requests. One reads whether
 * a payment password is set, which decides the label and target of the forget/set row. The other
 * reads personal info to get the mobile number. A successful telephone change triggers a fresh
 * personal-info fetch.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.ModifyPayPasswordType;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.StatsType;
import com.telralor.android.model.UserInfo;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.telephone)
    AppCompatTextView mTvTelephone;

    @BindView(R.id.forget_pay_password)
    AppCompatTextView mTvForgetPayPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Without a network neither request is sent, and the views keep whatever they already
        // show.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
        } else {
            // Each handler updates only its own view, so the two replies can arrive in either
            // order.
            HelperManager.getInstance().apiGetStatsInfo(this, StatsType.setPayPassword(), mGetStatsInfoHttpHandler);
            UserManager.getInstance().apiGetUserPersonalInfo(this, mGetUserPersonalInfoHttpHandler);
        }
    }

    @OnClick({R.id.modify_telephone, R.id.modify_login_password, R.id.modify_pay_password, R.id.forget_pay_password_container})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_telephone:
                ModifyTelephoneActivity.startActivityForResult(this);
                break;
            case R.id.modify_login_password:
                ModifyLoginPasswordActivity.startActivity(this);
                break;
            case R.id.modify_pay_password:
                ModifyPayPasswordActivity.startActivity(this);
                break;
            case R.id.forget_pay_password_container:
                // mStatsInfo stays null until the stats reply is parsed, so earlier taps are
                // ignored. With no payment password set the row opens the set flow, otherwise it
                // opens the forget flow.
                if (mStatsInfo != null) {
                    if (!mStatsInfo.isOrSetPayPassword()) {
                        ForgetPayPasswordActivity.startActivity(this, ModifyPayPasswordType.SET);
                    } else {
                        ForgetPayPasswordActivity.startActivity(this, ModifyPayPasswordType.FORGET);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the telephone editor fetches the number again; other results are
        // left to the base class.
        if (requestCode == ModifyTelephoneActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                UserManager.getInstance().apiGetUserPersonalInfo(this, mGetUserPersonalInfoHttpHandler);
            }
        }
    }

    /**
     * Kept so onClick can choose between the set and forget flows without a new request.
     */
    private StatsInfo mStatsInfo;
    private final JsonHttpResponseHandler mGetStatsInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                mStatsInfo = JsonUtil.getObject(response.getData(), StatsInfo.class);
                if (mStatsInfo != null) {
                    // The row text uses the same test as onClick, so the label matches the flow
                    // the row opens.
                    if (!mStatsInfo.isOrSetPayPassword()) {
                        mTvForgetPayPassword.setText("设置支付密码");
                    } else {
                        mTvForgetPayPassword.setText("忘记支付密码");
                    }
                }
            } else {
                DialogUtil.showPromptDialog(AccountSecurityActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    private final JsonHttpResponseHandler mGetUserPersonalInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                UserInfo userInfo = JsonUtil.getObject(response.getData(), UserInfo.class);
                if (userInfo != null) {
                    // Only the mobile number is shown; the parsed info is not kept.
                    mTvTelephone.setText(userInfo.getPersonal().getMobile());
                }
            } else {
                DialogUtil.showPromptDialog(AccountSecurityActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };
}
