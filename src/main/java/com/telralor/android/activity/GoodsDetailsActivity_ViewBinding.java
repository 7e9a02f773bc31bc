/*
 * Wires GoodsDetailsActivity to its layout: each view field is looked up by id under a root view
 * and assigned, and five views get click listeners that all forward to the activity's single
 * onClick method. Three of those clickable views are also stored in activity fields, while two are
 * bound only for their clicks. References to the five clickable views stay in this object so that
 * unbind can detach their listeners after nulling every activity field. Construction must happen
 * before the fields are read, and unbind may run only once.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telralor.android.R;
import com.telralor.android.view.FixedHeightListView;
import com.telralor.android.view.GoodsBottomView;
import com.telralor.android.view.ObservableScrollView;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so it also records whether the bindings are still
   * live.
   */
  private GoodsDetailsActivity target;

  /**
   * These five fields hold the clickable views only so unbind can remove their listeners; views
   * that are bound without a click handler need no such reference here.
   */
  private View view2131624233;

  private View view2131624228;

  private View view2131624212;

  private View view2131624221;

  private View view2131624226;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // With no explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between its lookup, its field cast and its
    // listener setup.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mGoodsBottomView = Utils.findRequiredViewAsType(source, R.id.addShoppingCartView, "field 'mGoodsBottomView'", GoodsBottomView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", AppCompatTextView.class);
    target.mTvShopPrice = Utils.findRequiredViewAsType(source, R.id.shopPrice, "field 'mTvShopPrice'", AppCompatTextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mTvCompany'", AppCompatTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mIvBannerCover = Utils.findRequiredViewAsType(source, R.id.bannerCover, "field 'mIvBannerCover'", AppCompatImageView.class);
    // The lookup and the cast are split because the same view serves both a field and a click
    // handler; the description names both so a missing view's error points at each use.
    view = Utils.findRequiredView(source, R.id.gotoTop, "field 'mGotoTop' and method 'onClick'");
    target.mGotoTop = Utils.castView(view, R.id.gotoTop, "field 'mGotoTop'", AppCompatImageView.class);
    view2131624233 = view;
    // DebouncingOnClickListener forwards a click to doClick only when no other debounced click has
    // fired since the main thread last re-enabled clicks, so a rapid double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick(View), which has to tell the views
        // apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.mVgIsShelveContainer = Utils.findRequiredViewAsType(source, R.id.isShelveContainer, "field 'mVgIsShelveContainer'", ViewGroup.class);
    target.mTvStockMessage = Utils.findRequiredViewAsType(source, R.id.stockMessage, "field 'mTvStockMessage'", AppCompatTextView.class);
    target.mTvStockText = Utils.findRequiredViewAsType(source, R.id.stockText, "field 'mTvStockText'", AppCompatTextView.class);
    target.mIvStockIcon = Utils.findRequiredViewAsType(source, R.id.stockIcon, "field 'mIvStockIcon'", AppCompatImageView.class);
    target.mVgStockContainer = Utils.findRequiredViewAsType(source, R.id.stockContainer, "field 'mVgStockContainer'", ViewGroup.class);
    target.mPromotionListView = Utils.findRequiredViewAsType(source, R.id.promotionListView, "field 'mPromotionListView'", FixedHeightListView.class);
    target.mVgPromotionContainer = Utils.findRequiredViewAsType(source, R.id.promotionContainer, "field 'mVgPromotionContainer'", ViewGroup.class);
    target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.userAddress, "field 'mTvUserAddress'", AppCompatTextView.class);
    target.mTvCreditName = Utils.findRequiredViewAsType(source, R.id.creditName, "field 'mTvCreditName'", AppCompatTextView.class);
    target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'mTvTypeName'", AppCompatTextView.class);
    target.mVgCompanyBranchContainer = Utils.findRequiredViewAsType(source, R.id.companyBranchContainer, "field 'mVgCompanyBranchContainer'", ViewGroup.class);
    target.mTvCompanyBranchName = Utils.findRequiredViewAsType(source, R.id.companyBranchName, "field 'mTvCompanyBranchName'", AppCompatTextView.class);
    target.mTvCompanyBranchAddress = Utils.findRequiredViewAsType(source, R.id.companyBranchAddress, "field 'mTvCompanyBranchAddress'", AppCompatTextView.class);
    target.mTvCompanyBranchPhone = Utils.findRequiredViewAsType(source, R.id.companyBranchPhone, "field 'mTvCompanyBranchPhone'", AppCompatTextView.class);
    // Same field-plus-click pattern as above, for the branch shop total text.
    view = Utils.findRequiredView(source, R.id.companyBranchShopTotal, "field 'mTvCompanyBranchShopTotal' and method 'onClick'");
    target.mTvCompanyBranchShopTotal = Utils.castView(view, R.id.companyBranchShopTotal, "field 'mTvCompanyBranchShopTotal'", AppCompatTextView.class);
    view2131624228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagsListView = Utils.findRequiredViewAsType(source, R.id.tagsListView, "field 'mTagsListView'", RecyclerView.class);
    target.mTvReceiveEndTime = Utils.findRequiredViewAsType(source, R.id.receiveEndTime, "field 'mTvReceiveEndTime'", AppCompatTextView.class);
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.useTime, "field 'mTvUseTime'", AppCompatTextView.class);
    target.mTvUseRule = Utils.findRequiredViewAsType(source, R.id.useRule, "field 'mTvUseRule'", AppCompatTextView.class);
    target.mVgReceiveContainer = Utils.findRequiredViewAsType(source, R.id.receiveContainer, "field 'mVgReceiveContainer'", ViewGroup.class);
    // Same field-plus-click pattern, for the user address container.
    view = Utils.findRequiredView(source, R.id.userAddressContainer, "field 'mVgUserAddressContainer' and method 'onClick'");
    target.mVgUserAddressContainer = Utils.castView(view, R.id.userAddressContainer, "field 'mVgUserAddressContainer'", ViewGroup.class);
    view2131624212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVgAfterSaleContainer = Utils.findRequiredViewAsType(source, R.id.afterSaleContainer, "field 'mVgAfterSaleContainer'", ViewGroup.class);
    target.mIvAfterSaleIcon = Utils.findRequiredViewAsType(source, R.id.afterSaleIcon, "field 'mIvAfterSaleIcon'", AppCompatImageView.class);
    target.mTvAfterSaleMessage = Utils.findRequiredViewAsType(source, R.id.afterSaleMessage, "field 'mTvAfterSaleMessage'", AppCompatTextView.class);
    // This view has a click handler but no field, so the description names only the method and the
    // reference is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.companyContainer, "method 'onClick'");
    view2131624221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also click-only with no field, handled like the company container above.
    view = Utils.findRequiredView(source, R.id.companyBranchPhoneContainer, "method 'onClick'");
    view2131624226 = view;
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
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the guard above.
    this.target = null;

    // After this the activity keeps no references to these views, and any later read of these
    // fields sees null.
    target.mBanner = null;
    target.mAppBarLayout = null;
    target.mGoodsBottomView = null;
    target.mTvName = null;
    target.mTvShopPrice = null;
    target.mTvCompany = null;
    target.mWebView = null;
    target.mScrollView = null;
    target.mIvBannerCover = null;
    target.mGotoTop = null;
    target.mVgIsShelveContainer = null;
    target.mTvStockMessage = null;
    target.mTvStockText = null;
    target.mIvStockIcon = null;
    target.mVgStockContainer = null;
    target.mPromotionListView = null;
    target.mVgPromotionContainer = null;
    target.mTvUserAddress = null;
    target.mTvCreditName = null;
    target.mTvTypeName = null;
    target.mVgCompanyBranchContainer = null;
    target.mTvCompanyBranchName = null;
    target.mTvCompanyBranchAddress = null;
    target.mTvCompanyBranchPhone = null;
    target.mTvCompanyBranchShopTotal = null;
    target.mTagsListView = null;
    target.mTvReceiveEndTime = null;
    target.mTvUseTime = null;
    target.mTvUseRule = null;
    target.mVgReceiveContainer = null;
    target.mVgUserAddressContainer = null;
    target.mVgAfterSaleContainer = null;
    target.mIvAfterSaleIcon = null;
    target.mTvAfterSaleMessage = null;

    // Removing the listener breaks the view's link back to the activity through the captured
    // target, then the stored reference is dropped; the same two steps follow for each clickable
    // view.
    view2131624233.setOnClickListener(null);
    view2131624233 = null;
    view2131624228.setOnClickListener(null);
    view2131624228 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624221.setOnClickListener(null);
    view2131624221 = null;
    view2131624226.setOnClickListener(null);
    view2131624226 = null;
  }
}
