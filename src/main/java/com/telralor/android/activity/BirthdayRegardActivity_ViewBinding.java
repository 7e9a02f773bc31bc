/*
 * Looks up BirthdayRegardActivity's views in a root view, assigns them to the activity's fields,
 * and sends clicks on the sendRegard view to target.onClick. The one-argument constructor binds
 * against the window's decor view. unbind later clears every assigned field and detaches the click
 * listener, so it must run after construction and only once.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class BirthdayRegardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private BirthdayRegardActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View view2131624143;

  @UiThread
  public BirthdayRegardActivity_ViewBinding(BirthdayRegardActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set when this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayRegardActivity_ViewBinding(final BirthdayRegardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class. The
    // quoted text names the field in that error.
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", AppCompatTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
    target.avatarBg = Utils.findRequiredViewAsType(source, R.id.avatarBg, "field 'avatarBg'", AppCompatImageView.class);
    target.giftPackList = Utils.findRequiredViewAsType(source, R.id.giftPackList, "field 'giftPackList'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEtContent'", AppCompatEditText.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.leftListView, "field 'leftListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightListView, "field 'rightListView'", ListView.class);
    target.juliText = Utils.findRequiredViewAsType(source, R.id.juliText, "field 'juliText'", AppCompatTextView.class);
    target.tianText = Utils.findRequiredViewAsType(source, R.id.tianText, "field 'tianText'", AppCompatTextView.class);
    target.shengRiHaiYouText = Utils.findRequiredViewAsType(source, R.id.shengRiHaiYouText, "field 'shengRiHaiYouText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.sendRegard, "method 'onClick'");
    view2131624143 = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so rapid taps do not call onClick twice.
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
    BirthdayRegardActivity target = this.target;
    // A second call fails here instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.name = null;
    target.avatar = null;
    target.avatarBg = null;
    target.giftPackList = null;
    target.mEtContent = null;
    target.leftListView = null;
    target.rightListView = null;
    target.juliText = null;
    target.tianText = null;
    target.shengRiHaiYouText = null;

    // Removing the listener stops the view from holding the anonymous listener, which captures the
    // activity.
    view2131624143.setOnClickListener(null);
    view2131624143 = null;
  }
}
