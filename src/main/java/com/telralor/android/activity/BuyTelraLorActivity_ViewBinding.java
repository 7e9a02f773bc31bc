/*
 * Finds the activity's bound views in a root view, assigns them to its fields, and keeps each view
 * it gave a click listener so unbind can detach it. Construction must come first. unbind clears
 * the fields and listeners and can run only once.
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
import com.telralor.android.view.FixedHeightGridView;

/**
 * Binds BuyTelraLorActivity's views and sends clicks on the submit button and both payment
 * containers to target.onClick.
 */
public class BuyTelraLorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings are already released.
   */
  private BuyTelraLorActivity target;

  /**
   * Submit button, stored apart from mBtnSubmit so unbind can still remove its listener after
   * clearing that field.
   */
  private View view2131624120;

  private View view2131624131;

  private View view2131624133;

  @UiThread
  public BuyTelraLorActivity_ViewBinding(BuyTelraLorActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTelraLorActivity_ViewBinding(final BuyTelraLorActivity target, View source) {
    this.target = target;

    View view;
    // The submit button is both a field and a click target, so one lookup feeds castView and the
    // listener. The message names both uses in the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    view2131624120 = view;
    // Debounced, so a quick second tap is dropped rather than starting a second handlePay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mZhifubaoCheckBox = Utils.findRequiredViewAsType(source, R.id.zhifubaoCheckBox, "field 'mZhifubaoCheckBox'", AppCompatCheckBox.class);
    target.mWeixinCheckbox = Utils.findRequiredViewAsType(source, R.id.weixinCheckBox, "field 'mWeixinCheckbox'", AppCompatCheckBox.class);
    target.mMoneyGridView = Utils.findRequiredViewAsType(source, R.id.moneyGridView, "field 'mMoneyGridView'", FixedHeightGridView.class);
    target.mTelralorMoney = Utils.findRequiredViewAsType(source, R.id.telralorMoney, "field 'mTelralorMoney'", AppCompatTextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mTvBalance'", AppCompatTextView.class);
    // The two container rows are click targets only and have no field in the activity.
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
    BuyTelraLorActivity target = this.target;
    // Throws on a second call instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSubmit = null;
    target.mZhifubaoCheckBox = null;
    target.mWeixinCheckbox = null;
    target.mMoneyGridView = null;
    target.mTelralorMoney = null;
    target.mTvBalance = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
  }
}
