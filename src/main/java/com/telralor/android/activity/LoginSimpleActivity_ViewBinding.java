/*
 * Binds the views of a LoginSimpleActivity. The constructor looks up six required views by id
 * under a source view and stores them in the activity's fields. It also routes clicks on the
 * forgot-password text and the login button to the activity's onClick. Those two clickable views
 * are kept here so that unbind can detach their listeners. unbind clears every field and listener,
 * and calling it a second time throws.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;

public class LoginSimpleActivity_ViewBinding implements Unbinder {
    private LoginSimpleActivity target;
    private View view2131624266;
    private View view2131624170;

    @UiThread
    public LoginSimpleActivity_ViewBinding(LoginSimpleActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginSimpleActivity_ViewBinding(final LoginSimpleActivity target, View source) {
        this.target = target;

        // view is reused for each clickable view: it is found untyped first so the same instance
        // can be cast, stored and given a listener.
        View view;
        target.mTvTopPrompt = Utils.findRequiredViewAsType(source, R.id.topPrompt, "field 'mTvTopPrompt'", AppCompatTextView.class);
        target.mTvBottomPrompt = Utils.findRequiredViewAsType(source, R.id.bottomPrompt, "field 'mTvBottomPrompt'", AppCompatTextView.class);
        target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mEtTelephone'", AppCompatTextView.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEtPassword'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.forget_login_password, "field 'mTvForgetLoginPassword' and method 'onClick'");
        target.mTvForgetLoginPassword = Utils.castView(view, R.id.forget_login_password, "field 'mTvForgetLoginPassword'", AppCompatTextView.class);
        view2131624266 = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", AppCompatButton.class);
        view2131624170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginSimpleActivity target = this.target;
        // The field is nulled right after this check, so a second unbind call fails here instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTvTopPrompt = null;
        target.mTvBottomPrompt = null;
        target.mEtTelephone = null;
        target.mEtPassword = null;
        target.mTvForgetLoginPassword = null;
        target.mBtnLogin = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so these
        // views no longer hold it.
        view2131624266.setOnClickListener(null);
        view2131624266 = null;
        view2131624170.setOnClickListener(null);
        view2131624170 = null;
    }
}
