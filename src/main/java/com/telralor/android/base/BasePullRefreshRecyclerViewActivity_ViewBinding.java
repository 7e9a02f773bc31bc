/*
 * Binds the recyclerView view of the layout to mListView of a list activity when constructed, and
 * clears that field again on unbind.
 */
package com.telralor.android.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class BasePullRefreshRecyclerViewActivity_ViewBinding implements Unbinder {
  private BasePullRefreshRecyclerViewActivity target;

  @UiThread
  public BasePullRefreshRecyclerViewActivity_ViewBinding(BasePullRefreshRecyclerViewActivity target) {
    // With no source view given, the window's decor view is searched, so the whole activity layout
    // is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePullRefreshRecyclerViewActivity_ViewBinding(BasePullRefreshRecyclerViewActivity target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mListView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePullRefreshRecyclerViewActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
