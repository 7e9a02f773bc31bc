/*
 * Routes clicks on the goto_index view to ModifyPasswordSuccessActivity.onClick through a
 * debouncing listener. No field is bound, so unbind only has to detach that listener and drop the
 * saved view.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class ModifyPasswordSuccessActivity_ViewBinding implements Unbinder {
  private ModifyPasswordSuccessActivity target;

  private View view2131624277;

  @UiThread
  public ModifyPasswordSuccessActivity_ViewBinding(ModifyPasswordSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordSuccessActivity_ViewBinding(final ModifyPasswordSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if goto_index is absent, and the quoted method description appears in the
    // error message.
    view = Utils.findRequiredView(source, R.id.goto_index, "method 'onClick'");
    view2131624277 = view;
    // The debouncing listener ignores a click that comes in while an earlier debounced click is
    // still pending, so a quick double tap calls onClick only once.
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
    ModifyPasswordSuccessActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing anything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131624277.setOnClickListener(null);
    view2131624277 = null;
  }
}
