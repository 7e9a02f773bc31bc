/*
 * Binds the fragment's recycler view from the inflated root by view id, and clears it again on
 * unbind. The binding holds its target only until the first unbind.
 */
package com.telralor.android.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class BasePullRefreshRecyclerViewFragment_ViewBinding implements Unbinder {
    private BasePullRefreshRecyclerViewFragment target;

    @UiThread
    public BasePullRefreshRecyclerViewFragment_ViewBinding(BasePullRefreshRecyclerViewFragment target,
                                                           View source) {
        this.target = target;

        // Throws an exception naming the field if the id is absent or the view has another type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mListView'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePullRefreshRecyclerViewFragment target = this.target;
        // A second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
