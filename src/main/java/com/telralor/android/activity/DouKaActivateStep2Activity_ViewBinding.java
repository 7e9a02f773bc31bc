/*
 * Binds the seven views of the activation step-two screen onto the activity's fields. It attaches
 * debouncing click listeners to the send-code view, the submit button and the password toggle, and
 * each listener forwards to the activity's onClick. Each of those three views is also kept in its
 * own field so that unbind can detach its listener and release all references.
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

public class DouKaActivateStep2Activity_ViewBinding implements Unbinder {

  private DouKaActivateStep2Activity target;

  private View view7f09040c;
  private View view7f09058e;
  private View view7f090595;

  @UiThread
  public DouKaActivateStep2Activity_ViewBinding(DouKaActivateStep2Activity target) {
    // With no root given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DouKaActivateStep2Activity_ViewBinding(final DouKaActivateStep2Activity target,
      View source) {
    this.target = target;

    target.mEtTelephone = Utils
        .findRequiredViewAsType(source, R.id.telephone, "field 'mEtTelephone'",
            CleanableEditText.class);
    target.mEtVerifyCode = Utils
        .findRequiredViewAsType(source, R.id.verifyCode, "field 'mEtVerifyCode'",
            CleanableEditText.class);

    // The view is looked up once and then cast, so the same instance is both the field value and
    // the click source. The description text appears in the error raised if the view is missing or
    // has the wrong type.
    View view = Utils.findRequiredView(source, R.id.sendVerifyCode,
        "field 'mTvSendVerifyCode' and method 'onClick'");
    target.mTvSendVerifyCode = Utils
        .castView(view, R.id.sendVerifyCode, "field 'mTvSendVerifyCode'",
            AppCompatTextView.class);
    view7f09058e = view;
    // ButterKnife's debouncing listener ignores repeated clicks that come in quick succession, so
    // a double tap does not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    target.mEtPassword = Utils
        .findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'",
            AppCompatEditText.class);
    target.mEtRePassword = Utils
        .findRequiredViewAsType(source, R.id.rePassword, "field 'mEtRePassword'",
            AppCompatEditText.class);

    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils
        .castView(view, R.id.btn_done, "field 'mBtnSubmit'", AppCompatButton.class);
    view7f09040c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.togglePasswordInputType,
        "field 'mIvTogglePasswordInputType' and method 'onClick'");
    target.mIvTogglePasswordInputType = Utils
        .castView(view, R.id.togglePasswordInputType, "field 'mIvTogglePasswordInputType'",
            AppCompatImageView.class);
    view7f090595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The first call clears target, and any later call throws. @CallSuper requires any subclass
    // override to call this method.
    DouKaActivateStep2Activity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEtTelephone = null;
    target.mEtVerifyCode = null;
    target.mTvSendVerifyCode = null;
    target.mEtPassword = null;
    target.mEtRePassword = null;
    target.mBtnSubmit = null;
    target.mIvTogglePasswordInputType = null;

    // Detaching each listener stops these views from keeping the activity alive through the
    // anonymous listeners.
    view7f09058e.setOnClickListener(null);
    view7f09058e = null;
    view7f09040c.setOnClickListener(null);
    view7f09040c = null;
    view7f090595.setOnClickListener(null);
    view7f090595 = null;
  }
}
