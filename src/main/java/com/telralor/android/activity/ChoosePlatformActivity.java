package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.BannerAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.CompanyPlatform;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.view.banner.BannerView;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;
import java.util.Locale;

/**
 * 登录首页：登录后（或从首页抽屉"切换平台"）选择要进入的企业平台。
 * 每个在登录首页显示的平台一页（封面、名称、标语），"进入平台"进入已激活的平台，未激活的去激活；
 * "平台管理"设置哪些平台在这里显示，改动后回来重新加载。
 */
public class ChoosePlatformActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bannerView)
    BannerView mBannerView;

    private BannerAdapter mAdapter;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, ChoosePlatformActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_platform;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void initView() {
        setToolbarTitle("选择平台");
        mAdapter = new BannerAdapter(this);
        mAdapter.setBannerView(mBannerView);
        mAdapter.setOnClickCallback(mOnEnterPlatformListener);
        mBannerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        UserManager.getInstance().apiGetCompanyPlatformList(this, mGetCompanyPlatformListHandler);
    }

    private final JsonHttpResponseHandler mGetCompanyPlatformListHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                List<CompanyPlatform> list = JsonUtil.getObjectList(response.getData(), CompanyPlatform.class);
                mAdapter.setData(list);
            } else {
                DialogUtil.showPromptDialog(ChoosePlatformActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    private final OnSomethingClickListener<CompanyPlatform> mOnEnterPlatformListener = new OnSomethingClickListener<CompanyPlatform>() {
        @Override
        public void onClick(CompanyPlatform platform, int position) {
            if (platform.getIsActive() == 1) {
                PreferenceUtil.setUserPref(ChoosePlatformActivity.this, PreferenceUtil.USER_COMPANY_PLATFORM_ID, platform.getCompanyPlatformId());
                PreferenceUtil.setUserPref(ChoosePlatformActivity.this, PreferenceUtil.USER_COMPANY_PLATFORM_NAME, platform.getName());
                // 清空原有的启动页
                PreferenceUtil.setUserPref(ChoosePlatformActivity.this, PreferenceUtil.CACHE_SPLASH_SCREEN, null);
                MainActivity.startActivity(ChoosePlatformActivity.this);
                finish();
            } else {
                String prompt = String.format(Locale.CHINA, "系统检测到“%s”"
                        + "邀请您加入，请输入下述信息完成激活，如尚未获得相应信息请联系企业，取消邀请请联系乐享客服。", platform.getName());
                ActivatePlatformActivity.startActivity(ChoosePlatformActivity.this, platform.getId(), prompt);
            }
        }
    };

    @OnClick(R.id.platform_manager)
    @Override
    public void onClick(View v) {
        CompanyPlatformManagerActivity.startActivityForResult(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 平台管理里改了显示的平台或激活了新平台
        if (requestCode == CompanyPlatformManagerActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            initData();
        }
    }
}
