/*
 * Binds AddressView's six annotated fields to the views found under a source view and clears them
 * again on unbind. The constructor fills each field by id lookup with a type cast. unbind drops
 * the target and nulls every field, so a binding can be released only once.
 */
package com.telralor.android.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class AddressView_ViewBinding implements Unbinder {
  private AddressView target;

  @UiThread
  public AddressView_ViewBinding(AddressView target) {
    // The view itself is the search root, since AddressView inflates its children into itself.
    this(target, target);
  }

  @UiThread
  public AddressView_ViewBinding(AddressView target, View source) {
    this.target = target;

    // The quoted text names the field, so a failed lookup can report which binding broke.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", AppCompatTextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mTvMobile'", AppCompatTextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.addressDetail, "field 'mTvAddress'", AppCompatTextView.class);
    target.mArrowHead = Utils.findRequiredViewAsType(source, R.id.arrowHead, "field 'mArrowHead'", AppCompatImageView.class);
    target.mVgNoAddressTipContainer = Utils.findRequiredViewAsType(source, R.id.noAddressTipContainer, "field 'mVgNoAddressTipContainer'", ViewGroup.class);
    target.mVgAddressContainer = Utils.findRequiredViewAsType(source, R.id.addressContainer, "field 'mVgAddressContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressView target = this.target;
    // A second unbind throws here because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvMobile = null;
    target.mTvAddress = null;
    target.mArrowHead = null;
    target.mVgNoAddressTipContainer = null;
    target.mVgAddressContainer = null;
  }
}
