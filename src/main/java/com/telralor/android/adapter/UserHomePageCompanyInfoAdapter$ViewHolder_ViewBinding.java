/*
 * Binds the four view fields of UserHomePageCompanyInfoAdapter.ViewHolder from a row view and
 * nulls them on unbind, following the Butter Knife Unbinder contract.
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
import com.telralor.android.view.RoundTextView;

public class UserHomePageCompanyInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the binding as cleared.
   */
  private UserHomePageCompanyInfoAdapter.ViewHolder target;

  @UiThread
  public UserHomePageCompanyInfoAdapter$ViewHolder_ViewBinding(
      UserHomePageCompanyInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming its field, if the id is missing from the source view or the view
    // has another type.
    target.arrowHead = Utils.findRequiredViewAsType(source, R.id.arrowHead, "field 'arrowHead'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AppCompatTextView.class);
    // subContent must be a RoundTextView, because the adapter calls its setBgColor.
    target.subContent = Utils.findRequiredViewAsType(source, R.id.subContent, "field 'subContent'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomePageCompanyInfoAdapter.ViewHolder target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the holder is released even though its fields
    // are reset next.
    this.target = null;

    target.arrowHead = null;
    target.title = null;
    target.content = null;
    target.subContent = null;
  }
}
