/*
 * Butter Knife binding that fills the activity's @BindView fields and routes btn_done clicks to
 * its onClick, then undoes both on unbind. The button is kept in mBtnDoneView so that unbind can
 * detach the listener set here.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class ExpressKD100DetailActivity_ViewBinding implements Unbinder {
  private ExpressKD100DetailActivity target;

  /**
   * Held only so unbind can clear the click listener; the activity has no field for this button.
   */
  private View mBtnDoneView;

  @UiThread
  public ExpressKD100DetailActivity_ViewBinding(ExpressKD100DetailActivity target) {
    // Searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressKD100DetailActivity_ViewBinding(final ExpressKD100DetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or has another type; the quoted text only labels
    // that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'mTvOrderId'", AppCompatTextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'mTvOrderTime'", AppCompatTextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'mTvOrderStatus'", AppCompatTextView.class);
    target.mTvShipping = Utils.findRequiredViewAsType(source, R.id.shipping, "field 'mTvShipping'", AppCompatTextView.class);
    target.mTvShippingSn = Utils.findRequiredViewAsType(source, R.id.shippingSn, "field 'mTvShippingSn'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    mBtnDoneView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so rapid taps open the tracking page once.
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
    ExpressKD100DetailActivity target = this.target;
    // Unbinding twice fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mTvOrderId = null;
    target.mTvOrderTime = null;
    target.mTvOrderStatus = null;
    target.mTvShipping = null;
    target.mTvShippingSn = null;

    // Removing the listener stops the button from calling into the activity after unbind.
    mBtnDoneView.setOnClickListener(null);
    mBtnDoneView = null;
  }
}
