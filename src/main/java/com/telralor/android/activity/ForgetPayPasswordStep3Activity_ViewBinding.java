/*
 * Butter Knife binding for ForgetPayPasswordStep3Activity. It assigns the two password fields and
 * the done button, and routes done-button clicks to the activity's onClick through a debouncing
 * listener. unbind reverses this and may be called once; a second call throws.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class ForgetPayPasswordStep3Activity_ViewBinding implements Unbinder {
  private ForgetPayPasswordStep3Activity target;

  private View view2131624189;

  @UiThread
  public ForgetPayPasswordStep3Activity_ViewBinding(ForgetPayPasswordStep3Activity target) {
    // Uses the window's decor view as the root for the view lookups, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPayPasswordStep3Activity_ViewBinding(final ForgetPayPasswordStep3Activity target,
      View source) {
    this.target = target;

    View view;
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'mEtNewPassword'", AppCompatEditText.class);
    target.mEtReNewPassword = Utils.findRequiredViewAsType(source, R.id.reNewPassword, "field 'mEtReNewPassword'", AppCompatEditText.class);
    // Looked up once and used both for the field and as the click target; a missing view makes
    // Butter Knife throw.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_done, "field 'mBtnSubmit'", AppCompatButton.class);
    // Kept so unbind can clear the click listener later.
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
    ForgetPayPasswordStep3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNewPassword = null;
    target.mEtReNewPassword = null;
    target.mBtnSubmit = null;

    // Removing the listener drops its captured reference to the activity.
    view2131624189.setOnClickListener(null);
    view2131624189 = null;
  }
}
