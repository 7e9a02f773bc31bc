/*
 * Binds TransactionLogActivity's four view fields and sends clicks on the circle background to its
 * onClick, then undoes both in unbind. The superclass binding runs first in the constructor and
 * last in unbind, so its views are bound before this class's views and released after them.
 */
package com.telralor.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity_ViewBinding;

public class TransactionLogActivity_ViewBinding extends BasePullRefreshRecyclerViewActivity_ViewBinding {
    private TransactionLogActivity target;

    private View view2131624285;

    @UiThread
    public TransactionLogActivity_ViewBinding(TransactionLogActivity target) {
        // The window's decor view is the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransactionLogActivity_ViewBinding(final TransactionLogActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.mTvEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mTvEmptyView'", AppCompatTextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mTvBalance'", AppCompatTextView.class);
        target.mTvInCome = Utils.findRequiredViewAsType(source, R.id.income, "field 'mTvInCome'", AppCompatTextView.class);
        target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
        view = Utils.findRequiredView(source, R.id.circleBackground, "method 'onClick'");
        view2131624285 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so very fast taps can count only once toward the test mode countdown.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TransactionLogActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEmptyView = null;
        target.mTvBalance = null;
        target.mTvInCome = null;
        target.mLineView = null;

        // Removing the listener drops the view's reference to the activity.
        view2131624285.setOnClickListener(null);
        view2131624285 = null;

        super.unbind();
    }
}
