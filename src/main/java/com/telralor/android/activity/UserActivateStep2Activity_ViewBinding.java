/*
 * Connects the views in UserActivateStep2Activity's layout to its annotated fields and sends
 * clicks on the send-code, submit and toggle views to the activity's onClick. The constructor
 * looks up each view by id and stores each clickable view so its listener can be detached later.
 * unbind reverses the setup and can run only once.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.view.CleanableEditText;

public class UserActivateStep2Activity_ViewBinding implements Unbinder {
  private UserActivateStep2Activity target;

  private View view2131624177;

  private View view2131624189;

  private View view2131624194;

  /**
   * Uses the activity's decor view as the root for every id lookup.
   */
  @UiThread
  public UserActivateStep2Activity_ViewBinding(UserActivateStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivateStep2Activity_ViewBinding(final UserActivateStep2Activity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the id is missing or the view has another type.
    target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mEtTelephone'", CleanableEditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'mEtVerifyCode'", CleanableEditText.class);
    // One lookup serves both the field and the click listener; keeping the view lets unbind remove
    // that listener.
    view = Utils.findRequiredView(source, R.id.sendVerifyCode, "field 'mTvSendVerifyCode' and method 'onClick'");
    target.mTvSendVerifyCode = Utils.castView(view, R.id.sendVerifyCode, "field 'mTvSendVerifyCode'", AppCompatTextView.class);
    view2131624177 = view;
    // ButterKnife's debouncing listener ignores clicks that follow one another too quickly, so one
    // rapid double tap cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", AppCompatEditText.class);
    target.mEtRePassword = Utils.findRequiredViewAsType(source, R.id.rePassword, "field 'mEtRePassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_done, "field 'mBtnSubmit'", AppCompatButton.class);
    view2131624189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.togglePasswordInputType, "field 'mIvTogglePasswordInputType' and method 'onClick'");
    target.mIvTogglePasswordInputType = Utils.castView(view, R.id.togglePasswordInputType, "field 'mIvTogglePasswordInputType'", AppCompatImageView.class);
    view2131624194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first so a second call throws. It then nulls every bound field and removes the
   * three click listeners so the views stop referring to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserActivateStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTelephone = null;
    target.mEtVerifyCode = null;
    target.mTvSendVerifyCode = null;
    target.mEtPassword = null;
    target.mEtRePassword = null;
    target.mBtnSubmit = null;
    target.mIvTogglePasswordInputType = null;

    view2131624177.setOnClickListener(null);
    view2131624177 = null;
    view2131624189.setOnClickListener(null);
    view2131624189 = null;
    view2131624194.setOnClickListener(null);
    view2131624194 = null;
  }
}
