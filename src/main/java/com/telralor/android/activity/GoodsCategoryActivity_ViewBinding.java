/*
 * Connects GoodsCategoryActivity's three view fields to the views with matching ids under the
 * window's decor view or a given root, and unbind nulls them again.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class GoodsCategoryActivity_ViewBinding implements Unbinder {
  private GoodsCategoryActivity target;

  @UiThread
  public GoodsCategoryActivity_ViewBinding(GoodsCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCategoryActivity_ViewBinding(GoodsCategoryActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.mVgClassAContainer = Utils.findRequiredViewAsType(source, R.id.classAContainer, "field 'mVgClassAContainer'", ViewGroup.class);
    target.mClassAScrollview = Utils.findRequiredViewAsType(source, R.id.classAScrollview, "field 'mClassAScrollview'", ScrollView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mTvSearch'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCategoryActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVgClassAContainer = null;
    target.mClassAScrollview = null;
    target.mTvSearch = null;
  }
}
