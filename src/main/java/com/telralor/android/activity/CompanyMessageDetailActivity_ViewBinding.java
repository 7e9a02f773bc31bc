/*
 * Butter Knife binding for CompanyMessageDetailActivity. The constructor finds the title, time and
 * content views by id in the given root, which defaults to the window's decor view, and assigns
 * them to the activity's fields. unbind clears those fields and the stored target. The lookups are
 * required, so a layout missing any of these ids fails at bind time.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class CompanyMessageDetailActivity_ViewBinding implements Unbinder {
  private CompanyMessageDetailActivity target;

  @UiThread
  public CompanyMessageDetailActivity_ViewBinding(CompanyMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyMessageDetailActivity_ViewBinding(CompanyMessageDetailActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", AppCompatTextView.class);
    target.mMvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mMvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyMessageDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mMvContent = null;
  }
}
