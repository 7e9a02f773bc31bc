/*
 * Binds SendBonusActivity's views and its OK click from a source view, and clears them again on
 * unbind. Each lookup throws if the id is missing or has the wrong type. The button view is kept
 * so unbind can detach its click listener.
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

public class SendBonusActivity_ViewBinding implements Unbinder {
  private SendBonusActivity target;

  private View btnOKView;

  @UiThread
  public SendBonusActivity_ViewBinding(SendBonusActivity target) {
    // Uses the window's decor view as the source, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendBonusActivity_ViewBinding(final SendBonusActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSendCredit = Utils.findRequiredViewAsType(source, R.id.sendCredit, "field 'mEtSendCredit'", AppCompatEditText.class);
    target.mEtSendContent = Utils.findRequiredViewAsType(source, R.id.sendContent, "field 'mEtSendContent'", AppCompatEditText.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvUsername'", AppCompatTextView.class);
    target.mTvCreditTips = Utils.findRequiredViewAsType(source, R.id.creditTips, "field 'mTvCreditTips'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'mBtnOK' and method 'onClick'");
    target.mBtnOK = Utils.castView(view, R.id.btnOK, "field 'mBtnOK'", AppCompatButton.class);
    btnOKView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, then
    // passes the rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
    target.mTvCreditBig = Utils.findRequiredViewAsType(source, R.id.creditBig, "field 'mTvCreditBig'", AppCompatTextView.class);
    target.mTvErrorTips = Utils.findRequiredViewAsType(source, R.id.errorTips, "field 'mTvErrorTips'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendBonusActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSendCredit = null;
    target.mEtSendContent = null;
    target.mTvUsername = null;
    target.mTvCreditTips = null;
    target.mBtnOK = null;
    target.avatar = null;
    target.mTvCreditBig = null;
    target.mTvErrorTips = null;

    // Removes the click listener so the button no longer calls into the activity.
    btnOKView.setOnClickListener(null);
    btnOKView = null;
  }
}
