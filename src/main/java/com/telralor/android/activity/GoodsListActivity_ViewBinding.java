/*
 * Binds GoodsListActivity's widgets from a source view into the activity's fields and connects
 * eight of those views to the activity's single onClick through debounced listeners. The
 * constructor lets the superclass bind its own views on the same source first, then finds, casts
 * and stores each widget here. Every view that gets a listener is also kept in one of this class's
 * View fields so unbind can detach it later. unbind reverses the work: it clears the activity's
 * fields and listeners and then hands over to the superclass; calling it a second time throws.
 */
package com.telralor.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity_ViewBinding;
import com.telralor.android.view.GoodsListOrderView;
import com.telralor.android.view.GoodsListPriceView;
import com.telralor.android.view.ShoppingCartView;

public class GoodsListActivity_ViewBinding extends BasePullRefreshRecyclerViewActivity_ViewBinding {
  /**
   * Activity whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private GoodsListActivity target;

  /**
   * Each of these View fields holds a view that was given a click listener, so unbind can remove
   * that listener without looking the view up again.
   */
  private View view2131624191;

  private View view2131624237;

  private View view2131624233;

  private View view2131624247;

  private View view2131624238;

  private View view2131624241;

  private View view2131624243;

  private View view2131624236;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Uses the window's decor view as the lookup root, so any widget in the activity's whole
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    // The superclass binds its own views on the same source before this class binds its fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source, and castView throws if the
    // view has the wrong type; the quoted text only names the binding in that error.
    view = Utils.findRequiredView(source, R.id.shoppingCart, "field 'mShoppingCartView' and method 'onClick'");
    target.mShoppingCartView = Utils.castView(view, R.id.shoppingCart, "field 'mShoppingCartView'", ShoppingCartView.class);
    view2131624191 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a quick double tap reaches onClick once; every listener here calls the same onClick,
    // which must tell views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The following widgets are only stored in fields and get no listener.
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.order, "field 'mTvOrder'", AppCompatTextView.class);
    target.orderIcon = Utils.findRequiredViewAsType(source, R.id.orderIcon, "field 'orderIcon'", AppCompatImageView.class);
    target.mOrderView = Utils.findRequiredViewAsType(source, R.id.orderView, "field 'mOrderView'", GoodsListOrderView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'mPriceView'", GoodsListPriceView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mTvPrice'", AppCompatTextView.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'mTvFilter'", AppCompatTextView.class);
    target.filterIcon = Utils.findRequiredViewAsType(source, R.id.filterIcon, "field 'filterIcon'", AppCompatImageView.class);
    target.mIvPriceIconUp = Utils.findRequiredViewAsType(source, R.id.priceIconUp, "field 'mIvPriceIconUp'", AppCompatImageView.class);
    target.mIvPriceIconDown = Utils.findRequiredViewAsType(source, R.id.priceIconDown, "field 'mIvPriceIconDown'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.searchText, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.searchText, "field 'mTvSearch'", AppCompatTextView.class);
    view2131624237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.sales, "field 'mTvSales'", AppCompatTextView.class);
    target.mTvPageInfo = Utils.findRequiredViewAsType(source, R.id.pageInfo, "field 'mTvPageInfo'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.gotoTop, "field 'mGotoTop' and method 'onClick'");
    target.mGotoTop = Utils.castView(view, R.id.gotoTop, "field 'mGotoTop'", AppCompatImageView.class);
    view2131624233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterContainer, "field 'mVgFilterContainer' and method 'onClick'");
    target.mVgFilterContainer = Utils.castView(view, R.id.filterContainer, "field 'mVgFilterContainer'", ViewGroup.class);
    view2131624247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container views from here on are clickable but are not stored in the activity; only this
    // class keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.orderContainer, "method 'onClick'");
    view2131624238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.salesContainer, "method 'onClick'");
    view2131624241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.priceContainer, "method 'onClick'");
    view2131624243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuBack, "method 'onClick'");
    view2131624236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even before the fields below are reset.
    this.target = null;

    target.mShoppingCartView = null;
    target.mTvOrder = null;
    target.orderIcon = null;
    target.mOrderView = null;
    target.mPriceView = null;
    target.mTvPrice = null;
    target.mTvFilter = null;
    target.filterIcon = null;
    target.mIvPriceIconUp = null;
    target.mIvPriceIconDown = null;
    target.mTvSearch = null;
    target.mTvSales = null;
    target.mTvPageInfo = null;
    target.mGotoTop = null;
    target.mVgFilterContainer = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, then the views
    // themselves are released.
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624237.setOnClickListener(null);
    view2131624237 = null;
    view2131624233.setOnClickListener(null);
    view2131624233 = null;
    view2131624247.setOnClickListener(null);
    view2131624247 = null;
    view2131624238.setOnClickListener(null);
    view2131624238 = null;
    view2131624241.setOnClickListener(null);
    view2131624241 = null;
    view2131624243.setOnClickListener(null);
    view2131624243 = null;
    view2131624236.setOnClickListener(null);
    view2131624236 = null;

    // The superclass is released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
