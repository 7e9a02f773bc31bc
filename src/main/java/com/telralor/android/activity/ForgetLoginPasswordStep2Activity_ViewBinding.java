/*
 * Connects the login-password step-two activity to its layout. The constructor looks up the four
 * views by id, stores them in the activity's fields and routes clicks on the done and
 * visibility-toggle views to the activity's onClick. unbind reverses this and may run only once.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class ForgetLoginPasswordStep2Activity_ViewBinding implements Unbinder {
  private ForgetLoginPasswordStep2Activity target;

  private View btnDoneView;

  private View togglePasswordInputTypeView;

  @UiThread
  public ForgetLoginPasswordStep2Activity_ViewBinding(ForgetLoginPasswordStep2Activity target) {
    // Searches from the window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetLoginPasswordStep2Activity_ViewBinding(final ForgetLoginPasswordStep2Activity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of another type, so a layout that drops one of
    // these views fails here.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", AppCompatEditText.class);
    target.mEtRePassword = Utils.findRequiredViewAsType(source, R.id.rePassword, "field 'mEtRePassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_done, "field 'mBtnSubmit'", AppCompatButton.class);
    btnDoneView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding the view
    // to onClick, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.togglePasswordInputType, "field 'mIvTogglePasswordInputType' and method 'onClick'");
    target.mIvTogglePasswordInputType = Utils.castView(view, R.id.togglePasswordInputType, "field 'mIvTogglePasswordInputType'", AppCompatImageView.class);
    togglePasswordInputTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetLoginPasswordStep2Activity target = this.target;
    // Clearing target first makes a second call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mEtRePassword = null;
    target.mBtnSubmit = null;
    target.mIvTogglePasswordInputType = null;

    // Removing the listeners stops the views from holding the activity through them.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    togglePasswordInputTypeView.setOnClickListener(null);
    togglePasswordInputTypeView = null;
  }
}
