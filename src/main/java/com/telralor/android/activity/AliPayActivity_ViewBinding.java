/*
 * Binds the AliPayActivity's layout views to its fields and sends clicks from the submit button
 * and from the two payment containers to the activity's single onClick method. The constructor
 * looks up every view under the given source view and requires each one, so a missing id fails at
 * bind time. unbind then clears the fields and click listeners. It may run only once, because a
 * second call finds the target already cleared and throws.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class AliPayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. A null value means unbind has already run.
   */
  private AliPayActivity target;

  /**
   * Holds the clickable view so unbind can detach its listener. The next two fields do the same
   * for the other two clickable views.
   */
  private View view2131624120;

  private View view2131624131;

  private View view2131624133;

  @UiThread
  public AliPayActivity_ViewBinding(AliPayActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPayActivity_ViewBinding(final AliPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    view2131624120 = view;
    // The debouncing listener filters rapid repeated taps before passing the view on to the
    // activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPayInfo = Utils.findRequiredViewAsType(source, R.id.pay_info, "field 'mTvPayInfo'", AppCompatTextView.class);
    target.mTvGoodsTotalCredit = Utils.findRequiredViewAsType(source, R.id.goodsTotalCredit, "field 'mTvGoodsTotalCredit'", AppCompatTextView.class);
    target.mZhifubaoCheckBox = Utils.findRequiredViewAsType(source, R.id.zhifubaoCheckBox, "field 'mZhifubaoCheckBox'", AppCompatCheckBox.class);
    target.mWeixinCheckbox = Utils.findRequiredViewAsType(source, R.id.weixinCheckBox, "field 'mWeixinCheckbox'", AppCompatCheckBox.class);
    target.mTvGoodsTotalCash = Utils.findRequiredViewAsType(source, R.id.goodsTotalCash, "field 'mTvGoodsTotalCash'", AppCompatTextView.class);
    target.mTvGoodsTotalCashTitle = Utils.findRequiredViewAsType(source, R.id.goodsTotalCashTitle, "field 'mTvGoodsTotalCashTitle'", AppCompatTextView.class);
    // The containers are bound for clicks only and get no field, so onClick must tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.zhifubaoContainer, "method 'onClick'");
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinContainer, "method 'onClick'");
    view2131624133 = view;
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
    AliPayActivity target = this.target;
    // A second unbind lands here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSubmit = null;
    target.mTvPayInfo = null;
    target.mTvGoodsTotalCredit = null;
    target.mZhifubaoCheckBox = null;
    target.mWeixinCheckbox = null;
    target.mTvGoodsTotalCash = null;
    target.mTvGoodsTotalCashTitle = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
  }
}
