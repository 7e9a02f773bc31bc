/*
 * Lists the company platforms the user belongs to and lets the user switch to one or activate it.
 * Picking an active platform stores its id and name in user preferences, clears the cached splash
 * screen and returns RESULT_OK to the caller that used startActivityForResult. Picking an inactive
 * one, or pressing the token-login button, opens ActivatePlatformActivity and closes this screen
 * without setting a result. Whether a back button shows comes from a boolean extra.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.adapter.CompanyPlatformAdapter;
import com.telralor.android.base.BaseRecyclerViewActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.CompanyPlatform;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.PreferenceUtil;

import java.util.List;
import java.util.Locale;

public class SwitchPlatformActivity extends BaseRecyclerViewActivity<CompanyPlatform>
    implements View.OnClickListener {

  /**
   * 页面是否显示返回按钮
   */
  public static final String BUNDLE_KEY_HAS_BACK_BUTTON = "isRelogin";

  /**
   * Request code passed to startActivityForResult, which the launching activity matches in its
   * result callback.
   */
  public static final int REQUEST_CODE = 122;

  @BindView(R.id.more_questions) AppCompatTextView mTvMoreQuestions;

  private boolean mHasBackButton;

  public static void startActivityForResult(Activity context, boolean hasBackButton) {
    Intent intent = new Intent(context, SwitchPlatformActivity.class);
    intent.putExtra(BUNDLE_KEY_HAS_BACK_BUTTON, hasBackButton);
    context.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override protected void getBundleData(Bundle bundle) {
    if (bundle != null) {
      // getBoolean returns false when the extra is absent, so the back button is hidden by
      // default.
      mHasBackButton = bundle.getBoolean(BUNDLE_KEY_HAS_BACK_BUTTON);
    }
  }

  @Override protected void initView() {
    super.initView();
    mTvMoreQuestions.setText(Html.fromHtml("<u>使用说明?</u>"));
  }

  @Override protected BaseRecyclerViewAdapter<CompanyPlatform> initListViewAdapter() {
    return new CompanyPlatformAdapter(this, isSupportPaging());
  }

  @Override protected void requestData() {
    UserManager.getInstance().apiGetCompanyPlatformList(this, getDefaultHttpHandler());
  }

  @Override protected List<CompanyPlatform> getListFromResponse(String json) {
    return JsonUtil.getObjectList(json, CompanyPlatform.class);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_switch_platform;
  }

  @OnClick({ R.id.more_questions, R.id.company_token_login }) @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.more_questions:
        // 使用说明
        WebViewActivity.startActivity(this, "http://www.app.example/mobile/instruction.html",R.string.loading
        );
        break;

      case R.id.company_token_login:
        // 企业密钥激活
        ActivatePlatformActivity.startActivity(this, "以下信息由企业提供"
        );
        // This screen finishes after opening activation, so leaving activation does not return
        // here.
        finish();
        break;

      default:
        break;
    }
  }

  @Override protected void onListItemClick(int position, CompanyPlatform companyPlatform) {
    if (companyPlatform != null) {
      // Only an isActive value of exactly 1 counts as activated, and any other value takes the
      // activation path.
      if (companyPlatform.getIsActive() == 1) {
        // 已激活，可以切换到其他平台
        PreferenceUtil.setUserPref(this, PreferenceUtil.USER_COMPANY_PLATFORM_ID,
            companyPlatform.getCompanyPlatformId());
        PreferenceUtil.setUserPref(this, PreferenceUtil.USER_COMPANY_PLATFORM_NAME, companyPlatform.getName());
        // 切换时清除缓存的启动页
        PreferenceUtil.setUserPref(this, PreferenceUtil.CACHE_SPLASH_SCREEN, null);

        // Callers see RESULT_OK only on this path. The other exits finish without setResult, which
        // Android reports as RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
      } else {
        // 未激活，跳转到激活页面进行激活
        String prompt = String.format(Locale.CHINA, "系统检测到“%s”"
            + "邀请您加入，请输入下述信息完成激活，如尚未获得相应信息请联系企业，取消邀请请联系乐享客服。", companyPlatform.getName());
        // The activation screen receives getId(), while the switch path stores
        // getCompanyPlatformId(), and these are two distinct fields.
        ActivatePlatformActivity.startActivity(this, companyPlatform.getId(), prompt
        );
        finish();
      }
    }
  }

  @Override protected boolean hasBackButton() {
    return mHasBackButton;
  }

  @Override protected int getBackButtonIcon() {
    return R.mipmap.ic_menu_back_black;
  }
}
