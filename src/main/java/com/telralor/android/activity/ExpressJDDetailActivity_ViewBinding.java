/*
 * Butter Knife binding that fills the activity's @BindView fields from its inflated layout and
 * clears them again on unbind.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class ExpressJDDetailActivity_ViewBinding implements Unbinder {
  private ExpressJDDetailActivity target;

  @UiThread
  public ExpressJDDetailActivity_ViewBinding(ExpressJDDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressJDDetailActivity_ViewBinding(ExpressJDDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type; the quoted field
    // name only labels that error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'mTvOrderId'", AppCompatTextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'mTvOrderTime'", AppCompatTextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'mTvOrderStatus'", AppCompatTextView.class);
    target.mTvShipping = Utils.findRequiredViewAsType(source, R.id.shipping, "field 'mTvShipping'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressJDDetailActivity target = this.target;
    // A second unbind fails fast instead of silently working on a detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind hit the check above.
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbind.
    target.mListView = null;
    target.mAppBarLayout = null;
    target.mTvOrderId = null;
    target.mTvOrderTime = null;
    target.mTvOrderStatus = null;
    target.mTvShipping = null;
  }
}
