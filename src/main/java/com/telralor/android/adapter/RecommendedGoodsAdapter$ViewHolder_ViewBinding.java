/*
 * Wires the three view fields of RecommendedGoodsAdapter.ViewHolder to views found by id in the
 * row, and clears them again on unbind. Each lookup throws if the id is missing or the view is not
 * of the requested class, and the quoted field name appears in the message.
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

public class RecommendedGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendedGoodsAdapter.ViewHolder target;

  @UiThread
  public RecommendedGoodsAdapter$ViewHolder_ViewBinding(RecommendedGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.coverUrl = Utils.findRequiredViewAsType(source, R.id.coverUrl, "field 'coverUrl'", AppCompatImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.shopPrice, "field 'shopPrice'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedGoodsAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverUrl = null;
    target.name = null;
    target.shopPrice = null;
  }
}
