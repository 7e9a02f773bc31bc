/*
 * Butter Knife view binding for a HomeType90000Adapter.ViewHolder. The constructor looks up the
 * cover and read-state images and the subtitle and creation-time text views in the row, and
 * assigns them to the holder. unbind() clears the same four fields.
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

public class HomeType90000Adapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeType90000Adapter.ViewHolder target;

  @UiThread
  public HomeType90000Adapter$ViewHolder_ViewBinding(HomeType90000Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing, so the layout must
    // contain all four views.
    target.coverUrl = Utils.findRequiredViewAsType(source, R.id.coverUrl, "field 'coverUrl'", AppCompatImageView.class);
    target.isRead = Utils.findRequiredViewAsType(source, R.id.isRead, "field 'isRead'", AppCompatImageView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", AppCompatTextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeType90000Adapter.ViewHolder target = this.target;
    // The binding is single-use. Once target is cleared, a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverUrl = null;
    target.isRead = null;
    target.subTitle = null;
    target.createTime = null;
  }
}
