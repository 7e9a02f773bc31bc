/*
 * Shows the pay-password menu. On start, it fetches StatsInfo to learn whether a pay password has
 * been set. That answer decides both the label of the forget entry and which mode
 * ForgetPayPasswordActivity opens in. The modify entry always opens ModifyPayPasswordActivity.
 */
package com.telralor.android.activity;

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
import com.telralor.android.model.ModifyPayPasswordType;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.StatsType;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

public class ModifyPayPasswordMenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until the stats request succeeds. onClick treats null as "not known yet" and ignores
     * taps on the forget entry.
     */
    private StatsInfo mStatsInfo;
    @BindView(R.id.forget_pay_password)
    AppCompatTextView mTvForgetPayPassword;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyPayPasswordMenuActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_password_menu;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The stats request is made only here. Without a network, mStatsInfo stays null and the
        // forget entry does nothing for this screen's lifetime.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
        } else {
            HelperManager.getInstance().apiGetStatsInfo(this, StatsType.setPayPassword(), mGetStatsInfoHttpHandler);
        }
    }

    @OnClick({R.id.forget_pay_password_container, R.id.modify_pay_password})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pay_password_container: {
                // Taps that come before the stats response, or after a failed request, are
                // ignored.
                if (mStatsInfo != null) {
                    // No pay password set yet opens the flow in SET mode; otherwise it opens in
                    // FORGET mode.
                    if (!mStatsInfo.isOrSetPayPassword()) {
                        ForgetPayPasswordActivity.startActivity(this, ModifyPayPasswordType.SET);
                    } else {
                        ForgetPayPasswordActivity.startActivity(this, ModifyPayPasswordType.FORGET);
                    }
                }
            }
            break;
            case R.id.modify_pay_password: {
                ModifyPayPasswordActivity.startActivity(this);
            }
            break;
            default:
                break;
        }

    }

    private final JsonHttpResponseHandler mGetStatsInfoHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                mStatsInfo = JsonUtil.getObject(response.getData(), StatsInfo.class);
                // Sets the label to match the mode that onClick will choose for the same
                // StatsInfo.
                if (!mStatsInfo.isOrSetPayPassword()) {
                    mTvForgetPayPassword.setText("设置支付密码");
                } else {
                    mTvForgetPayPassword.setText("忘记支付密码");
                }
            } else {
                DialogUtil.showPromptDialog(ModifyPayPasswordMenuActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // Failure only shows a toast. mStatsInfo stays null, so the forget entry stays inert.
            showToast(errorMsg);
        }
    };

}
