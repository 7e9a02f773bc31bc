/*
 * Connects InputPayPasswordActivity to its layout. The constructor looks up each required view by
 * ID, casts it into the activity's annotated fields and attaches click listeners that forward to
 * the activity's onClick. unbind undoes this by clearing the fields and listeners, and it can run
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

public class InputPayPasswordActivity_ViewBinding implements Unbinder {
  private InputPayPasswordActivity target;

  private View view2131624120;

  private View view2131624114;

  private View view2131624127;

  @UiThread
  public InputPayPasswordActivity_ViewBinding(InputPayPasswordActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPayPasswordActivity_ViewBinding(final InputPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or has another type; the quoted text
    // names the field in that error.
    target.mEtPayPassword = Utils.findRequiredViewAsType(source, R.id.payPassword, "field 'mEtPayPassword'", AppCompatEditText.class);
    // btn_submit is both a field and a click source, so it is looked up once, then cast and kept
    // in view2131624120 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    view2131624120 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not run handlePay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCreditText = Utils.findRequiredViewAsType(source, R.id.creditText, "field 'mTvCreditText'", AppCompatTextView.class);
    target.mTvGoodsTotalCredit = Utils.findRequiredViewAsType(source, R.id.goodsTotalCredit, "field 'mTvGoodsTotalCredit'", AppCompatTextView.class);
    target.mTvGoodsTotalCash = Utils.findRequiredViewAsType(source, R.id.goodsTotalCash, "field 'mTvGoodsTotalCash'", AppCompatTextView.class);
    target.mTvGoodsTotalCashTitle = Utils.findRequiredViewAsType(source, R.id.goodsTotalCashTitle, "field 'mTvGoodsTotalCashTitle'", AppCompatTextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", AppCompatTextView.class);
    // This view is only a click target and not a field, so only its reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.forget_pay_password, "method 'onClick'");
    view2131624114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound like the others, although onClick's switch has no case for it.
    view = Utils.findRequiredView(source, R.id.userBalanceContainer, "method 'onClick'");
    view2131624127 = view;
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
    InputPayPasswordActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPayPassword = null;
    target.mBtnSubmit = null;
    target.mTvCreditText = null;
    target.mTvGoodsTotalCredit = null;
    target.mTvGoodsTotalCash = null;
    target.mTvGoodsTotalCashTitle = null;
    target.mTvTips = null;

    // Removing the listeners stops the views from holding the activity through them.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624114.setOnClickListener(null);
    view2131624114 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;
  }
}
