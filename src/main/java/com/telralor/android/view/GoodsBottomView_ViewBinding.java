/*
 * Fills the annotated fields of a GoodsBottomView with views found under a source view, and sets
 * them back to null on unbind.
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

public class GoodsBottomView_ViewBinding implements Unbinder {
  private GoodsBottomView target;

  @UiThread
  public GoodsBottomView_ViewBinding(GoodsBottomView target) {
    // Uses the target itself as the search root, which is the case when the view binds its own
    // inflated children.
    this(target, target);
  }

  @UiThread
  public GoodsBottomView_ViewBinding(GoodsBottomView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view found has a different type;
    // the quoted field name appears in that error.
    target.mVgGotoShoppingCartContainer = Utils.findRequiredViewAsType(source, R.id.gotoShoppingCartContainer, "field 'mVgGotoShoppingCartContainer'", ViewGroup.class);
    target.mTvShoppingCartCount = Utils.findRequiredViewAsType(source, R.id.shoppingCartCount, "field 'mTvShoppingCartCount'", AppCompatTextView.class);
    target.mTvAddToShoppingCart = Utils.findRequiredViewAsType(source, R.id.addToShoppingCart, "field 'mTvAddToShoppingCart'", AppCompatTextView.class);
    target.mNumChooseView = Utils.findRequiredViewAsType(source, R.id.numberChooseView, "field 'mNumChooseView'", NumChooseView.class);
    target.gotoShoppingCart = Utils.findRequiredViewAsType(source, R.id.gotoShoppingCart, "field 'gotoShoppingCart'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is taken and cleared before the fields, so any later unbind hits the check above
    // and throws instead of running twice.
    this.target = null;

    target.mVgGotoShoppingCartContainer = null;
    target.mTvShoppingCartCount = null;
    target.mTvAddToShoppingCart = null;
    target.mNumChooseView = null;
    target.gotoShoppingCart = null;
  }
}
