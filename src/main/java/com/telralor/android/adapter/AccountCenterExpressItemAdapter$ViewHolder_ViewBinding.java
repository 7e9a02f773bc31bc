/*
 * Binds AccountCenterExpressItemAdapter.ViewHolder's fields to the views of an inflated row. The
 * constructor looks up each id in the row and assigns the view to its field, and unbind sets the
 * fields back to null. A binding can be cleared only once.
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

public class AccountCenterExpressItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. unbind sets it to null, and that null marks the
   * binding as cleared.
   */
  private AccountCenterExpressItemAdapter.ViewHolder target;

  @UiThread
  public AccountCenterExpressItemAdapter$ViewHolder_ViewBinding(AccountCenterExpressItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if the id is missing or the view has another
    // type. The row layout must therefore contain all five views with these types.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.statusIcon, "field 'statusIcon'", AppCompatImageView.class);
    target.statusTitle = Utils.findRequiredViewAsType(source, R.id.statusTitle, "field 'statusTitle'", AppCompatTextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCenterExpressItemAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.statusIcon = null;
    target.statusTitle = null;
    target.cover = null;
    target.message = null;
  }
}
