/*
 * Binds AddWishGoodsActivity's content field and submit button from a root view and routes submit
 * clicks through a debouncing listener to onClick. unbind() reverses this and throws if called
 * twice.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class AddWishGoodsActivity_ViewBinding implements Unbinder {
  private AddWishGoodsActivity target;

  private View btnSubmitView;

  @UiThread
  public AddWishGoodsActivity_ViewBinding(AddWishGoodsActivity target) {
    // The window's decor view is the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWishGoodsActivity_ViewBinding(final AddWishGoodsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEtContent'", AppCompatEditText.class);
    // A single lookup serves both the field and the click binding; btnSubmitView is kept so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWishGoodsActivity target = this.target;
    // Guards against a repeated unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mBtnSubmit = null;

    // Detaching the listener releases the button's reference to the activity captured by the
    // anonymous class.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
