/*
 * Binds ModifyLoginPasswordActivity's five view fields to views found by id under a root view.
 * Clicks on the toggle image and the submit button are routed to the activity's onClick through
 * debouncing listeners. The one-argument constructor uses the window's decor view as the root. The
 * two View fields keep the clicked views so unbind can later remove their listeners.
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

public class ModifyLoginPasswordActivity_ViewBinding implements Unbinder {
  private ModifyLoginPasswordActivity target;

  private View view2131624189;

  private View view2131624194;

  @UiThread
  public ModifyLoginPasswordActivity_ViewBinding(ModifyLoginPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginPasswordActivity_ViewBinding(final ModifyLoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup throw, with the quoted field
    // description in the message.
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'mEtOldPassword'", AppCompatEditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'mEtNewPassword'", AppCompatEditText.class);
    target.mEtReNewPassword = Utils.findRequiredViewAsType(source, R.id.reNewPassword, "field 'mEtReNewPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.togglePasswordInputType, "field 'mIvTogglePasswordInputType' and method 'onClick'");
    target.mIvTogglePasswordInputType = Utils.castView(view, R.id.togglePasswordInputType, "field 'mIvTogglePasswordInputType'", AppCompatImageView.class);
    view2131624194 = view;
    // The debouncing listener drops a click that comes in while an earlier debounced click is
    // still pending. A quick double tap therefore calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_done, "field 'mBtnSubmit'", AppCompatButton.class);
    view2131624189 = view;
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
    ModifyLoginPasswordActivity target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtReNewPassword = null;
    target.mIvTogglePasswordInputType = null;
    target.mBtnSubmit = null;

    // Removing the listeners also drops the anonymous listeners' references to the activity.
    view2131624194.setOnClickListener(null);
    view2131624194 = null;
    view2131624189.setOnClickListener(null);
    view2131624189 = null;
  }
}
