/*
 * A ButterKnife binding that fills the cart view's badge field from its view hierarchy and clears
 * the field on unbind. The one-argument constructor searches the target itself.
 */
package com.telralor.android.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

/**
 * 购物车
 */
public class ShoppingCartView_ViewBinding implements Unbinder {
    private ShoppingCartView target;

    @UiThread
    public ShoppingCartView_ViewBinding(ShoppingCartView target) {
        this(target, target);
    }

    @UiThread
    public ShoppingCartView_ViewBinding(ShoppingCartView target, View source) {
        this.target = target;

        // Throws if no view has this id or if it is not an AppCompatTextView. The message names
        // the field.
        target.mTvShoppingCartCount = Utils.findRequiredViewAsType(source, R.id.shoppingCartCount, "field 'mTvShoppingCartCount'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartView target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvShoppingCartCount = null;
    }
}
