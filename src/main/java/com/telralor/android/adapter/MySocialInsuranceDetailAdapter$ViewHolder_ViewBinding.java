/*
 * Wires the three view fields of a MySocialInsuranceDetailAdapter.ViewHolder to views found by id
 * under a row view, and unbind clears them again. The constructor looks each one up as a required
 * view of the given class. unbind may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.telralor.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class MySocialInsuranceDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MySocialInsuranceDetailAdapter.ViewHolder target;

  @UiThread
  public MySocialInsuranceDetailAdapter$ViewHolder_ViewBinding(MySocialInsuranceDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", AppCompatTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySocialInsuranceDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cost = null;
    target.name = null;
    target.line = null;
  }
}
