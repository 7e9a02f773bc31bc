/*
 * Binds PersonalHomePageActivity's annotated fields and its click handler to the views of a
 * layout. The constructor looks up each id under the source view, casts it to the field's type and
 * assigns it. For the five clickable ids it also installs a listener that forwards to
 * target.onClick. unbind undoes this by clearing the fields and removing the listeners. Each
 * binding can be unbound only once.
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

import com.telralor.android.R;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second call is detected.
   */
  private PersonalHomePageActivity target;

  /**
   * Views that received click listeners, kept so that unbind can remove them. menuBack has no
   * field in the activity, so menuBackView is the only reference to it.
   */
  private View avatarView;
  private View departmentView;
  private View interactionContainerView;
  private View sendBonusView;
  private View menuBackView;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
    // Uses the window's decor view as the root, so the lookups search everything the activity has
    // set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text names the field and method for
    // that error. The same view then serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
    avatarView = view;
    // A DebouncingOnClickListener ignores repeated clicks until it re-enables itself, then passes
    // the view to onClick, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.department, "field 'mTvDepartment' and method 'onClick'");
    target.mTvDepartment = Utils.castView(view, R.id.department, "field 'mTvDepartment'", AppCompatTextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mTvPosition'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.interactionContainer, "field 'interactionContainer' and method 'onClick'");
    target.interactionContainer = Utils.castView(view, R.id.interactionContainer, "field 'interactionContainer'", ViewGroup.class);
    interactionContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // hasNew is typed as plain View, so no cast is needed.
    target.hasNew = Utils.findRequiredView(source, R.id.hasNew, "field 'hasNew'");
    target.mTvBirthInfoStar = Utils.findRequiredViewAsType(source, R.id.birthInfoStar, "field 'mTvBirthInfoStar'", AppCompatTextView.class);
    target.mIvStarImg = Utils.findRequiredViewAsType(source, R.id.starImg, "field 'mIvStarImg'", AppCompatImageView.class);
    target.mTvBirthInfoBirth = Utils.findRequiredViewAsType(source, R.id.birthInfoBirth, "field 'mTvBirthInfoBirth'", AppCompatTextView.class);
    target.mTvBirthInfoSubContent = Utils.findRequiredViewAsType(source, R.id.birthInfoSubContent, "field 'mTvBirthInfoSubContent'", AppCompatTextView.class);
    target.mTvBirthInfoNextTipsDay = Utils.findRequiredViewAsType(source, R.id.birthInfoNextTipsDay, "field 'mTvBirthInfoNextTipsDay'", AppCompatTextView.class);
    target.mTvBirthInfoNextTipsTitle = Utils.findRequiredViewAsType(source, R.id.birthInfoNextTipsTitle, "field 'mTvBirthInfoNextTipsTitle'", AppCompatTextView.class);
    target.mVgBirthInfoNextTipsContainer = Utils.findRequiredViewAsType(source, R.id.birthInfoNextTipsContainer, "field 'mVgBirthInfoNextTipsContainer'", ViewGroup.class);
    target.mTvWorkInfoStanding = Utils.findRequiredViewAsType(source, R.id.workInfoStanding, "field 'mTvWorkInfoStanding'", AppCompatTextView.class);
    target.mVgWorkInfoContainer = Utils.findRequiredViewAsType(source, R.id.workInfoContainer, "field 'mVgWorkInfoContainer'", ViewGroup.class);
    target.mVgBirthInfoContainer = Utils.findRequiredViewAsType(source, R.id.birthInfoContainer, "field 'mVgBirthInfoContainer'", ViewGroup.class);
    target.mTvWorkInfoEntryTime = Utils.findRequiredViewAsType(source, R.id.workInfoEntryTime, "field 'mTvWorkInfoEntryTime'", AppCompatTextView.class);
    target.mTvWorkInfoNextTipsDay = Utils.findRequiredViewAsType(source, R.id.workInfoNextTipsDay, "field 'mTvWorkInfoNextTipsDay'", AppCompatTextView.class);
    target.mTvWorkInfoNextTipsTitle = Utils.findRequiredViewAsType(source, R.id.workInfoNextTipsTitle, "field 'mTvWorkInfoNextTipsTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.sendBonus, "field 'mIvSendBonus' and method 'onClick'");
    target.mIvSendBonus = Utils.castView(view, R.id.sendBonus, "field 'mIvSendBonus'", AppCompatImageView.class);
    sendBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menuBack is looked up only for its click; no field in the activity receives it.
    view = Utils.findRequiredView(source, R.id.menuBack, "method 'onClick'");
    menuBackView = view;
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
    PersonalHomePageActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as used, even though the remaining steps
    // still work through the local copy.
    this.target = null;

    // Setting the fields to null drops the activity's references to the bound views.
    target.avatar = null;
    target.name = null;
    target.mTvDepartment = null;
    target.mTvPosition = null;
    target.interactionContainer = null;
    target.scrollView = null;
    target.hasNew = null;
    target.mTvBirthInfoStar = null;
    target.mIvStarImg = null;
    target.mTvBirthInfoBirth = null;
    target.mTvBirthInfoSubContent = null;
    target.mTvBirthInfoNextTipsDay = null;
    target.mTvBirthInfoNextTipsTitle = null;
    target.mVgBirthInfoNextTipsContainer = null;
    target.mTvWorkInfoStanding = null;
    target.mVgWorkInfoContainer = null;
    target.mVgBirthInfoContainer = null;
    target.mTvWorkInfoEntryTime = null;
    target.mTvWorkInfoNextTipsDay = null;
    target.mTvWorkInfoNextTipsTitle = null;
    target.mIvSendBonus = null;

    // The listeners capture target, so removing them stops clicks from reaching the activity after
    // unbind.
    avatarView.setOnClickListener(null);
    avatarView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    interactionContainerView.setOnClickListener(null);
    interactionContainerView = null;
    sendBonusView.setOnClickListener(null);
    sendBonusView = null;
    menuBackView.setOnClickListener(null);
    menuBackView = null;
  }
}
