/*
 * Binds MyWelfareActivity's tip text and tip container by view id, after the base class has bound
 * its own views, and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as the root to search.
 */
package com.telralor.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.base.BaseRecyclerViewActivity_ViewBinding;

public class MyWelfareActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private MyWelfareActivity target;

  @UiThread
  public MyWelfareActivity_ViewBinding(MyWelfareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWelfareActivity_ViewBinding(MyWelfareActivity target, View source) {
    // The base binding runs first so that the inherited views are bound before the views of this
    // class.
    super(target, source);

    this.target = target;

    // A required view that is missing or of the wrong type fails here with a message naming the
    // field.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", AppCompatTextView.class);
    target.mVgTipsContainer = Utils.findRequiredViewAsType(source, R.id.tipsContainer, "field 'mVgTipsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MyWelfareActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mVgTipsContainer = null;

    // Fields of this class are cleared before the base class clears its own.
    super.unbind();
  }
}
