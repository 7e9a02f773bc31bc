/*
 * Binds ActivatePlatformActivity's five view fields from a root view and routes btn_next clicks to
 * the activity's onClick. unbind() nulls those fields and removes the listener, and it may run
 * only once.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class ActivatePlatformActivity_ViewBinding implements Unbinder {
  private ActivatePlatformActivity target;

  private View btnNextView;

  @UiThread
  public ActivatePlatformActivity_ViewBinding(ActivatePlatformActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivatePlatformActivity_ViewBinding(final ActivatePlatformActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtCipher = Utils.findRequiredViewAsType(source, R.id.cipher, "field 'mEtCipher'", AppCompatEditText.class);
    target.mEtSn = Utils.findRequiredViewAsType(source, R.id.sn, "field 'mEtSn'", AppCompatEditText.class);
    target.mEtSecret = Utils.findRequiredViewAsType(source, R.id.secret, "field 'mEtSecret'", AppCompatEditText.class);
    // Looked up once and used both for the field and for the click listener; it is also kept in
    // btnNextView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
    btnNextView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'mTvPrompt'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivatePlatformActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCipher = null;
    target.mEtSn = null;
    target.mEtSecret = null;
    target.mBtnNext = null;
    target.mTvPrompt = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
