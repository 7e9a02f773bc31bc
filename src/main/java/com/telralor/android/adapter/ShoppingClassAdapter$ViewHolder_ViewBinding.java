/*
 * Binds the two view fields of ShoppingClassAdapter.ViewHolder from a row view and clears them
 * again on unbind, following the Butter Knife Unbinder contract.
 */
package com.telralor.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class ShoppingClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private ShoppingClassAdapter.ViewHolder target;

  @UiThread
  public ShoppingClassAdapter$ViewHolder_ViewBinding(ShoppingClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the given field, if the id is missing from the source
    // view or has another type.
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", AppCompatTextView.class);
    target.classIcon = Utils.findRequiredViewAsType(source, R.id.classIcon, "field 'classIcon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingClassAdapter.ViewHolder target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.classIcon = null;
  }
}
