/*
 * Binds MySocialInsuranceDetailActivity's seven view fields by id from a root view in the
 * constructor, and sets them back to null in unbind. This screen has no click bindings, so unbind
 * only clears fields. unbind may be called once, and a second call throws.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.view.FixedHeightListView;

public class MySocialInsuranceDetailActivity_ViewBinding implements Unbinder {
  private MySocialInsuranceDetailActivity target;

  @UiThread
  public MySocialInsuranceDetailActivity_ViewBinding(MySocialInsuranceDetailActivity target) {
    // The activity's decor view serves as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySocialInsuranceDetailActivity_ViewBinding(MySocialInsuranceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so binding either
    // sets all fields or fails.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", AppCompatTextView.class);
    target.base = Utils.findRequiredViewAsType(source, R.id.base, "field 'base'", AppCompatTextView.class);
    target.companyTotal = Utils.findRequiredViewAsType(source, R.id.companyTotal, "field 'companyTotal'", AppCompatTextView.class);
    target.employeeTotal = Utils.findRequiredViewAsType(source, R.id.employeeTotal, "field 'employeeTotal'", AppCompatTextView.class);
    target.companyListView = Utils.findRequiredViewAsType(source, R.id.companyListView, "field 'companyListView'", FixedHeightListView.class);
    target.employeeListView = Utils.findRequiredViewAsType(source, R.id.employeeListView, "field 'employeeListView'", FixedHeightListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySocialInsuranceDetailActivity target = this.target;
    // target is set to null right after this check, which makes a repeated unbind fail loudly
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.total = null;
    target.base = null;
    target.companyTotal = null;
    target.employeeTotal = null;
    target.companyListView = null;
    target.employeeListView = null;
  }
}
