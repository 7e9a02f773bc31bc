/*
 * Connects MySocialInsuranceActivity's annotated fields to views found by id under a root view,
 * and routes clicks on viewMonthly to the activity's onClick. All binding happens in the
 * constructor. unbind clears the fields and the click listener and may run only once.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.view.FixedHeightExpandableListView;

public class MySocialInsuranceActivity_ViewBinding implements Unbinder {
  private MySocialInsuranceActivity target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View viewMonthly;

  @UiThread
  public MySocialInsuranceActivity_ViewBinding(MySocialInsuranceActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySocialInsuranceActivity_ViewBinding(final MySocialInsuranceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain every bound id.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.userInfoListView = Utils.findRequiredViewAsType(source, R.id.userInfoListView, "field 'userInfoListView'", FixedHeightExpandableListView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", AppCompatTextView.class);
    target.currentContainer = Utils.findRequiredViewAsType(source, R.id.currentContainer, "field 'currentContainer'", ViewGroup.class);
    target.companyCost = Utils.findRequiredViewAsType(source, R.id.companyCost, "field 'companyCost'", AppCompatTextView.class);
    target.employeeCost = Utils.findRequiredViewAsType(source, R.id.employeeCost, "field 'employeeCost'", AppCompatTextView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.totalCost, "field 'totalCost'", AppCompatTextView.class);
    target.historicalListView = Utils.findRequiredViewAsType(source, R.id.historicalListView, "field 'historicalListView'", FixedHeightExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.viewMonthly, "method 'onClick'");
    viewMonthly = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks into one call to the
    // activity's onClick.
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
    MySocialInsuranceActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.userInfoListView = null;
    target.count = null;
    target.currentContainer = null;
    target.companyCost = null;
    target.employeeCost = null;
    target.totalCost = null;
    target.historicalListView = null;

    // Removing the listener stops the view from holding the activity through the anonymous
    // listener.
    viewMonthly.setOnClickListener(null);
    viewMonthly = null;
  }
}
