/*
 * Binds a MineFragment's view fields to views looked up by id inside a root view, and sends clicks
 * on three container views to the fragment's onClick. The constructor does every lookup up front
 * and keeps the three clickable views so that unbind can later detach their listeners. Unbind
 * nulls every bound field and listener and may run only once per binding object, so binding and
 * unbinding must happen in strict pairs on the UI thread.
 */
package com.telralor.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.view.FixedHeightGridView;
import com.telralor.android.view.FixedHeightListView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can clear the fragment's fields; a null value marks the bindings as
   * already cleared.
   */
  private MineFragment target;

  /**
   * References to the views that got click listeners, kept solely so unbind can remove those
   * listeners again.
   */
  private View ordersContainerView;
  private View userInfoContainerView;
  private View menuSettingsView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that names the field if the id is absent from
    // the layout or the view has a different type.
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'mTvCompanyName'", AppCompatTextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mTvUserName'", AppCompatTextView.class);
    target.mIvCompanySign = Utils.findRequiredViewAsType(source, R.id.companySign, "field 'mIvCompanySign'", AppCompatImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mIvAvatar'", AppCompatImageView.class);
    target.mStatsGridView = Utils.findRequiredViewAsType(source, R.id.statsGridView, "field 'mStatsGridView'", FixedHeightGridView.class);
    target.mIvOrdersIcon = Utils.findRequiredViewAsType(source, R.id.ordersIcon, "field 'mIvOrdersIcon'", AppCompatImageView.class);
    target.mTvOrdersTitle = Utils.findRequiredViewAsType(source, R.id.ordersTitle, "field 'mTvOrdersTitle'", AppCompatTextView.class);
    target.mTvOrdersSubTitle = Utils.findRequiredViewAsType(source, R.id.ordersSubTitle, "field 'mTvOrdersSubTitle'", AppCompatTextView.class);
    target.mExpressList = Utils.findRequiredViewAsType(source, R.id.expressList, "field 'mExpressList'", FixedHeightListView.class);
    // Bound as a plain View, so no type cast or type check is applied here.
    target.mExpressLine = Utils.findRequiredView(source, R.id.expressLine, "field 'mExpressLine'");
    View view;
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.ordersContainer, "field 'mVgOrdersContainer' and method 'onClick'");
    target.mVgOrdersContainer = Utils.castView(view, R.id.ordersContainer, "field 'mVgOrdersContainer'", ViewGroup.class);
    ordersContainerView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the view to the
    // fragment's shared onClick, which can tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMenuList = Utils.findRequiredViewAsType(source, R.id.menuList, "field 'mMenuList'", FixedHeightListView.class);
    target.mMenuList2 = Utils.findRequiredViewAsType(source, R.id.menuList2, "field 'mMenuList2'", FixedHeightListView.class);
    // This view and menu_settings are bound only for clicks; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.user_info_container, "method 'onClick'");
    userInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_settings, "method 'onClick'");
    menuSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call is detected by the check above.
    this.target = null;

    target.mTvCompanyName = null;
    target.mTvUserName = null;
    target.mIvCompanySign = null;
    target.mIvAvatar = null;
    target.mStatsGridView = null;
    target.mIvOrdersIcon = null;
    target.mTvOrdersTitle = null;
    target.mTvOrdersSubTitle = null;
    target.mExpressList = null;
    target.mExpressLine = null;
    target.mVgOrdersContainer = null;
    target.mMenuList = null;
    target.mMenuList2 = null;

    // The anonymous listeners capture the fragment, so removing them releases that reference from
    // these views.
    ordersContainerView.setOnClickListener(null);
    ordersContainerView = null;
    userInfoContainerView.setOnClickListener(null);
    userInfoContainerView = null;
    menuSettingsView.setOnClickListener(null);
    menuSettingsView = null;
  }
}
