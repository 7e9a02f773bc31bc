/*
 * Looks up the detail activity's order id and creation time text views and wires the order info
 * container so that clicks reach the activity's onClick through a debouncing listener. unbind
 * reverses this, and then the base binding releases its own views.
 */
package com.telralor.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.base.BaseRecyclerViewActivity_ViewBinding;

public class CustomerServiceDetailActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {

  private CustomerServiceDetailActivity target;

  private View view7f09059d;

  @UiThread
  public CustomerServiceDetailActivity_ViewBinding(CustomerServiceDetailActivity target) {
    // With no root given, lookups start from the window's decor view, which holds the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceDetailActivity_ViewBinding(final CustomerServiceDetailActivity target,
      View source) {
    // The base binding binds the shared list views before this class binds its own fields.
    super(target, source);

    this.target = target;

    target.mTvOrderId = Utils
        .findRequiredViewAsType(source, R.id.orderId, "field 'mTvOrderId'",
            AppCompatTextView.class);
    target.mTvOrderCreateTime = Utils
        .findRequiredViewAsType(source, R.id.orderCreateTime, "field 'mTvOrderCreateTime'",
            AppCompatTextView.class);

    // The container is kept in a field only so that unbind can detach its listener later.
    View view = Utils.findRequiredView(source, R.id.orderInfoContainer, "method 'onClick'");
    this.view7f09059d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {

    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    CustomerServiceDetailActivity target = this.target;
    // Clearing target before releasing anything makes a second unbind call fail at the null check
    // above.
    this.target = null;

    target.mTvOrderId = null;
    target.mTvOrderCreateTime = null;

    // Removing the listener stops the container from holding the anonymous listener, which refers
    // to the activity.
    this.view7f09059d.setOnClickListener(null);
    this.view7f09059d = null;

    super.unbind();
  }
}
