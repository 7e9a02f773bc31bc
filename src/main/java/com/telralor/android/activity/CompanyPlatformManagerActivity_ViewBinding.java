/*
 * ButterKnife binder for CompanyPlatformManagerActivity. The constructor looks up every bound view
 * under the source view, writes it into the activity's fields, and sends clicks on more_questions
 * and btn_next to the activity's onClick. unbind reverses this and may run only once; a second
 * call throws IllegalStateException.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.view.FixedHeightListView;

public class CompanyPlatformManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private CompanyPlatformManagerActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View viewMoreQuestions;
    private View viewBtnNext;

    @UiThread
    public CompanyPlatformManagerActivity_ViewBinding(CompanyPlatformManagerActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyPlatformManagerActivity_ViewBinding(final CompanyPlatformManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing or the view has
        // another type; the quoted text names the field in that message.
        target.mTvShowTips = Utils.findRequiredViewAsType(source, R.id.showTips, "field 'mTvShowTips'", AppCompatTextView.class);
        target.mTvHideTips = Utils.findRequiredViewAsType(source, R.id.hideTips, "field 'mTvHideTips'", AppCompatTextView.class);
        target.mShowListView = Utils.findRequiredViewAsType(source, R.id.showListView, "field 'mShowListView'", FixedHeightListView.class);
        target.mHideListView = Utils.findRequiredViewAsType(source, R.id.hideListView, "field 'mHideListView'", FixedHeightListView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.more_questions, "field 'mTvMoreQuestions' and method 'onClick'");
        target.mTvMoreQuestions = Utils.castView(view, R.id.more_questions, "field 'mTvMoreQuestions'", AppCompatTextView.class);
        viewMoreQuestions = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so onClick is not run twice for one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mActiveButton' and method 'onClick'");
        target.mActiveButton = Utils.castView(view, R.id.btn_next, "field 'mActiveButton'", AppCompatButton.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyPlatformManagerActivity target = this.target;
        // Guards against a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvShowTips = null;
        target.mTvHideTips = null;
        target.mShowListView = null;
        target.mHideListView = null;
        target.mTvMoreQuestions = null;
        target.mActiveButton = null;
        target.mLine = null;

        // Detaching the listeners stops the views from calling back into the released activity.
        viewMoreQuestions.setOnClickListener(null);
        viewMoreQuestions = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
