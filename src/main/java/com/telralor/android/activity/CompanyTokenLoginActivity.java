/*
 * Token-login screen with three input fields and two buttons. Login checks cipher, sn and secret
 * in that order; the first empty one gets a toast and the focus, and the method returns. When all
 * three are filled, it shows a toast. The walk button opens UserActivateActivity for a result,
 * passing a prompt text.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.base.BaseActivity;

public class CompanyTokenLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cipher)
    AppCompatEditText mEtCipher;
    @BindView(R.id.sn)
    AppCompatEditText mEtSn;
    @BindView(R.id.secret)
    AppCompatEditText mEtSecret;

    /**
     * Plain start with no request code, so the caller gets no result back.
     */
    public static void startActivity(Context from) {
        Intent intent = new Intent(from, CompanyTokenLoginActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_token_login;
    }

    /**
     * Nothing to set up here: ButterKnife binds the fields and click handlers.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_login, R.id.btn_walk})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: // 登录
                String cipher = mEtCipher.getText().toString();
                // Each empty check returns at once, so only the first empty field is reported; for
                // example, with cipher filled and sn empty, the toast is about sn and sn gets the
                // focus.
                if (TextUtils.isEmpty(cipher)) {
                    showToast("请输入企业口令");
                    mEtCipher.requestFocus();
                    return;
                }

                String sn = mEtSn.getText().toString();
                if (TextUtils.isEmpty(sn)) {
                    showToast("请输入用户标识");
                    mEtSn.requestFocus();
                    return;
                }

                String secret = mEtSecret.getText().toString();
                if (TextUtils.isEmpty(secret)) {
                    showToast("请输入初始密码");
                    mEtSecret.requestFocus();
                    return;
                }

                showToast("需要调试");

                break;
            case R.id.btn_walk: // 去激活
                UserActivateActivity.startActivityForResult(this, "您使用的是员工口令，请激活后直接登录");
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the base toolbar back icon with the black variant for this screen's layout.
     */
    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }
}
