/*
 * Fills and clears the child view fields of TabMessageItem. The constructor looks up each child by
 * id in the source view and assigns it to the target, and unbind nulls those fields and drops the
 * target, so the bindings can be cleared only once.
 */
package com.telralor.android.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class TabMessageItem_ViewBinding implements Unbinder {
    private TabMessageItem target;

    @UiThread
    public TabMessageItem_ViewBinding(TabMessageItem target) {
        // The item is its own view root, so it serves as both target and source.
        this(target, target);
    }

    @UiThread
    public TabMessageItem_ViewBinding(TabMessageItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIvIcon'", AppCompatImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTvMessage'", AppCompatTextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTvDate'", AppCompatTextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mTvCount'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabMessageItem target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvTitle = null;
        target.mTvMessage = null;
        target.mTvDate = null;
        target.mTvCount = null;
    }
}
