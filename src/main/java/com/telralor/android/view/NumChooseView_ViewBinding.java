/*
 * Assigns NumChooseView's three bound fields, with the number view as an AppCompatEditText, from
 * the views with matching ids, checking presence and type, and nulls them on unbind. unbind may
 * run once; a second call throws IllegalStateException because target is already null.
 */
package com.telralor.android.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class NumChooseView_ViewBinding implements Unbinder {
  private NumChooseView target;

  @UiThread
  public NumChooseView_ViewBinding(NumChooseView target) {
    // The view itself is the root searched for its children.
    this(target, target);
  }

  @UiThread
  public NumChooseView_ViewBinding(NumChooseView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // the error message.
    target.mTvDecline = Utils.findRequiredViewAsType(source, R.id.decline, "field 'mTvDecline'", AppCompatImageView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mTvNumber'", AppCompatEditText.class);
    target.mTvIncrease = Utils.findRequiredViewAsType(source, R.id.increase, "field 'mTvIncrease'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumChooseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.mTvDecline = null;
    target.mTvNumber = null;
    target.mTvIncrease = null;
  }
}
