/*
 * Butter Knife view binding for a CompanyPlatformManagerAdapter.ViewHolder. The constructor looks
 * up six child views of one inflated row and assigns them to the holder's fields, and unbind()
 * later sets those fields back to null. The holder's constructor creates the binding through
 * ButterKnife.bind, so the fields are filled before the adapter first uses them.
 */
package com.telralor.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.view.ShapeTextView;

public class CompanyPlatformManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyPlatformManagerAdapter.ViewHolder target;

  @UiThread
  public CompanyPlatformManagerAdapter$ViewHolder_ViewBinding(
      CompanyPlatformManagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup fails with a message naming the field when the id is missing from source,
    // so a layout without one of these views breaks at bind time rather than later in getRealView.
    target.arrowHead = Utils.findRequiredViewAsType(source, R.id.arrowHead, "field 'arrowHead'", AppCompatImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchCompat.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", ShapeTextView.class);
    // The divider is only hidden or shown, so it stays a plain View with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyPlatformManagerAdapter.ViewHolder target = this.target;
    // Unbinding can happen only once, because target is cleared before the fields are nulled and a
    // second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowHead = null;
    target.name = null;
    target.switchButton = null;
    target.type = null;
    target.line = null;
    target.rootView = null;
  }
}
