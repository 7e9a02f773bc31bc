/*
 * Binds the activity's two password fields and its submit button from a view tree, and routes
 * clicks on that button to the activity's onClick through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the source. unbind clears the activity's fields and
 * detaches the listener, and it throws if the bindings are already cleared.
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

public class ModifyPayPasswordStep3Activity_ViewBinding implements Unbinder {
  private ModifyPayPasswordStep3Activity target;

  private View btnDoneView;

  @UiThread
  public ModifyPayPasswordStep3Activity_ViewBinding(ModifyPayPasswordStep3Activity target) {
    // Uses the whole window as the search root, so the ids must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPayPasswordStep3Activity_ViewBinding(final ModifyPayPasswordStep3Activity target,
      View source) {
    this.target = target;

    View view;
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'mEtNewPassword'", AppCompatEditText.class);
    target.mEtReNewPassword = Utils.findRequiredViewAsType(source, R.id.reNewPassword, "field 'mEtReNewPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_done, "field 'mBtnSubmit'", AppCompatButton.class);
    // The button view is kept so that unbind can detach its click listener after the activity's
    // own field has been nulled.
    btnDoneView = view;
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
    ModifyPayPasswordStep3Activity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNewPassword = null;
    target.mEtReNewPassword = null;
    target.mBtnSubmit = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
