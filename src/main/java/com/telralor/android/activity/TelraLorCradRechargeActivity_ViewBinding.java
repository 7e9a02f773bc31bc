/*
 * Built with the activity, the binding looks the views up from the window's decor view, so it must
 * run after the layout is set. A missing view makes Butter Knife throw.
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

/**
 * Butter Knife binding for TelraLorCradRechargeActivity. It assigns the card number, password and
 * submit views and sends btn_submit clicks to onClick. unbind undoes this.
 */
public class TelraLorCradRechargeActivity_ViewBinding implements Unbinder {
  private TelraLorCradRechargeActivity target;

  /**
   * Submit button held so unbind can detach its click listener.
   */
  private View view2131624120;

  @UiThread
  public TelraLorCradRechargeActivity_ViewBinding(TelraLorCradRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelraLorCradRechargeActivity_ViewBinding(final TelraLorCradRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mEtCode'", AppCompatEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    view2131624120 = view;
    // The debouncing listener drops clicks that arrive in quick succession, which helps keep a
    // double tap from sending two recharge requests.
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
    TelraLorCradRechargeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCode = null;
    target.mEtPassword = null;
    target.mBtnSubmit = null;

    // Removing the listener drops its captured reference to the activity.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
  }
}
