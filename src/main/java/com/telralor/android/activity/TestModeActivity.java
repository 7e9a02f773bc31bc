/*
 * Diagnostics screen that fills its labels with build details, the channel from application
 * metadata, the server address, the push registration id and the stored company platform id. It
 * shows a long Snackbar on each opening until the user taps its action. That action writes the
 * KEY_TIP user preference, so later openings skip the message.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.app.AppManager;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.utils.PreferenceUtil;

public class TestModeActivity extends BaseActivity {

  @BindView(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.buildType) AppCompatTextView mTvBuildType;
  @BindView(R.id.versionName) AppCompatTextView mTvVersionName;
  @BindView(R.id.versionCode) AppCompatTextView mTvVersionCode;
  @BindView(R.id.channel) AppCompatTextView mTvChannel;
  @BindView(R.id.server) AppCompatTextView mTvServer;
  @BindView(R.id.companyPlatformId) AppCompatTextView mTvCompanyPlatformId;
  @BindView(R.id.jgPushId) AppCompatTextView mTvJgPushId;

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, TestModeActivity.class);
    context.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_test_mode;
  }

  @Override protected void initView() {
    // Build type, version name, version code and server are fixed literals here, so they have to
    // be edited by hand to match each build.
    mTvBuildType.setText("release");
    mTvVersionName.setText("3.0.1");
    mTvVersionCode.setText(String.valueOf(301));
    mTvChannel.setText(AppManager.getInstance()
        .getApplicationMetaData(TestModeActivity.this, "UMENG_CHANNEL"));
    mTvServer.setText("https://api.app.example/welfare/employee-api/");
    mTvJgPushId.setText(AppManager.getInstance().getJPushRegistrationID(this));
    mTvCompanyPlatformId.setText(
        PreferenceUtil.getUserPref(this, PreferenceUtil.USER_COMPANY_PLATFORM_ID, null));
  }

  @Override protected void initData() {
    boolean show = PreferenceUtil.getUserPref(this, KEY_TIP, false);
    if (!show) {
      Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "靠，隐藏这么深的页面你都能打开，牛～", Snackbar.LENGTH_LONG);
      snackbar.setAction("不再提示", new View.OnClickListener() {
        @Override public void onClick(View view) {
          PreferenceUtil.setUserPref(TestModeActivity.this, KEY_TIP, true);
        }
      });
      snackbar.show();
    }
  }
}
