/*
 * Binds TestModeActivity's annotated view fields to their views by id and clears them again on
 * unbind, in the form Butter Knife's binding classes take.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class TestModeActivity_ViewBinding implements Unbinder {
  private TestModeActivity target;

  @UiThread
  public TestModeActivity_ViewBinding(TestModeActivity target) {
    // The one-argument constructor looks views up from the activity window's decor view, so it
    // must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestModeActivity_ViewBinding(TestModeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or is of another type, and the quoted
    // field description appears in that error message.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mTvBuildType = Utils.findRequiredViewAsType(source, R.id.buildType, "field 'mTvBuildType'", AppCompatTextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'mTvVersionName'", AppCompatTextView.class);
    target.mTvVersionCode = Utils.findRequiredViewAsType(source, R.id.versionCode, "field 'mTvVersionCode'", AppCompatTextView.class);
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'mTvChannel'", AppCompatTextView.class);
    target.mTvServer = Utils.findRequiredViewAsType(source, R.id.server, "field 'mTvServer'", AppCompatTextView.class);
    target.mTvCompanyPlatformId = Utils.findRequiredViewAsType(source, R.id.companyPlatformId, "field 'mTvCompanyPlatformId'", AppCompatTextView.class);
    target.mTvJgPushId = Utils.findRequiredViewAsType(source, R.id.jgPushId, "field 'mTvJgPushId'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestModeActivity target = this.target;
    // A second unbind call fails fast instead of quietly clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding keeps no hold
    // on the activity.
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mTvBuildType = null;
    target.mTvVersionName = null;
    target.mTvVersionCode = null;
    target.mTvChannel = null;
    target.mTvServer = null;
    target.mTvCompanyPlatformId = null;
    target.mTvJgPushId = null;
  }
}
