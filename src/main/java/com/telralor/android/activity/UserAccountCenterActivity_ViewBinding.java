/*
 * Wires the account-center screen's views into UserAccountCenterActivity. The constructor looks up
 * each view by id under a root view and stores it in the activity's fields. It also attaches
 * debounced click listeners that all forward to the activity's single onClick. Four clickable
 * views are kept in this object's own fields so unbind can detach their listeners later. unbind
 * undoes the constructor and may run only once per binding: it clears the activity's view fields
 * and the listeners so the activity no longer holds the views.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telralor.android.R;
import com.telralor.android.view.FixedHeightGridView;
import com.telralor.android.view.FixedHeightListView;

public class UserAccountCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UserAccountCenterActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view; the same holds for the
   * three view fields below.
   */
  private View ordersContainerView;

  private View assetsContainerView;

  private View userInfoContainerView;

  private View messageCenterContainerView;

  @UiThread
  public UserAccountCenterActivity_ViewBinding(UserAccountCenterActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the activity's content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAccountCenterActivity_ViewBinding(final UserAccountCenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the looked-up view between the lookup, the cast and
    // the listener assignment.
    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view has another type;
    // the quoted text names the field in that error.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mTvUserName'", AppCompatTextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mIvAvatar'", AppCompatImageView.class);
    target.mPlatformList = Utils.findRequiredViewAsType(source, R.id.platformList, "field 'mPlatformList'", FixedHeightListView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mTvUnreadMsgCount = Utils.findRequiredViewAsType(source, R.id.unreadMsgCount, "field 'mTvUnreadMsgCount'", AppCompatTextView.class);
    // Looked up as a plain View first because the same view is both cast into a field and given a
    // click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ordersContainer, "field 'mVgOrdersContainer' and method 'onClick'");
    target.mVgOrdersContainer = Utils.castView(view, R.id.ordersContainer, "field 'mVgOrdersContainer'", ViewGroup.class);
    ordersContainerView = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view to the
    // activity's onClick, which tells the containers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrdersTitle = Utils.findRequiredViewAsType(source, R.id.ordersTitle, "field 'mTvOrdersTitle'", AppCompatTextView.class);
    target.mTvOrdersSubTitle = Utils.findRequiredViewAsType(source, R.id.ordersSubTitle, "field 'mTvOrdersSubTitle'", AppCompatTextView.class);
    target.mIvOrdersIcon = Utils.findRequiredViewAsType(source, R.id.ordersIcon, "field 'mIvOrdersIcon'", AppCompatImageView.class);
    target.mOrderStatusGridView = Utils.findRequiredViewAsType(source, R.id.orderStatusGridView, "field 'mOrderStatusGridView'", FixedHeightGridView.class);
    view = Utils.findRequiredView(source, R.id.assetsContainer, "field 'mVgAssetsContainer' and method 'onClick'");
    target.mVgAssetsContainer = Utils.castView(view, R.id.assetsContainer, "field 'mVgAssetsContainer'", ViewGroup.class);
    assetsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVgOrderStatusGridViewContainer = Utils.findRequiredViewAsType(source, R.id.orderStatusGridViewContainer, "field 'mVgOrderStatusGridViewContainer'", ViewGroup.class);
    target.mUserCashsList = Utils.findRequiredViewAsType(source, R.id.userCashsList, "field 'mUserCashsList'", FixedHeightListView.class);
    target.mMenuList = Utils.findRequiredViewAsType(source, R.id.menuList, "field 'mMenuList'", FixedHeightListView.class);
    target.mIvAssetsIcon = Utils.findRequiredViewAsType(source, R.id.assetsIcon, "field 'mIvAssetsIcon'", AppCompatImageView.class);
    target.mVBannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'mVBannerContainer'", ViewGroup.class);
    target.mTvAssetsTitle = Utils.findRequiredViewAsType(source, R.id.assetsTitle, "field 'mTvAssetsTitle'", AppCompatTextView.class);
    target.mTvAssetsSubTitle = Utils.findRequiredViewAsType(source, R.id.assetsSubTitle, "field 'mTvAssetsSubTitle'", AppCompatTextView.class);
    target.mExpressList = Utils.findRequiredViewAsType(source, R.id.expressList, "field 'mExpressList'", FixedHeightListView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mExpressListContainer = Utils.findRequiredViewAsType(source, R.id.expressListContainer, "field 'mExpressListContainer'", ViewGroup.class);
    // This container and the message center one below get no field on the activity; they are found
    // only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.user_info_container, "method 'onClick'");
    userInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageCenterContainer, "method 'onClick'");
    messageCenterContainerView = view;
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
    UserAccountCenterActivity target = this.target;
    // A second unbind on the same binding fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the binding itself no longer refers to the activity.
    this.target = null;

    // Nulls every field the constructor filled so the activity keeps no references to the views.
    target.mTvUserName = null;
    target.mIvAvatar = null;
    target.mPlatformList = null;
    target.mBanner = null;
    target.mTvUnreadMsgCount = null;
    target.mVgOrdersContainer = null;
    target.mTvOrdersTitle = null;
    target.mTvOrdersSubTitle = null;
    target.mIvOrdersIcon = null;
    target.mOrderStatusGridView = null;
    target.mVgAssetsContainer = null;
    target.mVgOrderStatusGridViewContainer = null;
    target.mUserCashsList = null;
    target.mMenuList = null;
    target.mIvAssetsIcon = null;
    target.mVBannerContainer = null;
    target.mTvAssetsTitle = null;
    target.mTvAssetsSubTitle = null;
    target.mExpressList = null;
    target.mScrollView = null;
    target.mExpressListContainer = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captured target.
    ordersContainerView.setOnClickListener(null);
    ordersContainerView = null;
    assetsContainerView.setOnClickListener(null);
    assetsContainerView = null;
    userInfoContainerView.setOnClickListener(null);
    userInfoContainerView = null;
    messageCenterContainerView.setOnClickListener(null);
    messageCenterContainerView = null;
  }
}
