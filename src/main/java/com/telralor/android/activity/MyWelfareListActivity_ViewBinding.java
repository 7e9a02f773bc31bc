/*
 * Binds MyWelfareListActivity's status, publish-date and scene filter views, with their text and
 * icon children, to the activity's fields. It also sends clicks on the three container rows to the
 * activity's single onClick. The constructor lets the superclass bind its own views first, then
 * looks up each id under the given root view. unbind reverses this: it nulls the activity's
 * fields, detaches the three listeners through the views kept here, and hands off to the
 * superclass last. Binding must run on the UI thread once the layout holding every listed id is in
 * place.
 */
package com.telralor.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity_ViewBinding;
import com.telralor.android.view.MyWelfareListPublishDateView;
import com.telralor.android.view.MyWelfareListSceneView;
import com.telralor.android.view.MyWelfareListStatusView;

public class MyWelfareListActivity_ViewBinding extends BasePullRefreshRecyclerViewActivity_ViewBinding {
	/**
	 * Non-null from construction until unbind; a null here means the bindings are already cleared.
	 */
	private MyWelfareListActivity target;

	/**
	 * The three containers are kept in this object because the activity has no field for them, and
	 * unbind needs them to remove the click listeners.
	 */
	private View welfareStatusContainerView;
	private View publishDateContainerView;
	private View sceneContainerView;

	@UiThread
	public MyWelfareListActivity_ViewBinding(MyWelfareListActivity target) {
		// The window's decor view is the search root, so ids are looked up across the whole
		// activity layout.
		this(target, target.getWindow()
				.getDecorView());
	}

	@UiThread
	public MyWelfareListActivity_ViewBinding(final MyWelfareListActivity target, View source) {
		// This runs before any lookup here, so the superclass's bindings exist before this class
		// adds its own.
		super(target, source);

		this.target = target;

		// Each required lookup throws IllegalStateException naming the quoted field if the id is
		// absent from source or the view is not of the given class, so a layout change that drops
		// or retypes a view fails at binding time.
		target.myWelfareStatusView = Utils.findRequiredViewAsType(source, R.id.myWelfareStatusView, "field 'myWelfareStatusView'", MyWelfareListStatusView.class);
		target.myWelfarePublishDateView = Utils.findRequiredViewAsType(source, R.id.myWelfarePublishDateView, "field 'myWelfarePublishDateView'", MyWelfareListPublishDateView.class);
		target.myWelfareSceneView = Utils.findRequiredViewAsType(source, R.id.myWelfareSceneView, "field 'myWelfareSceneView'", MyWelfareListSceneView.class);

		target.welfareStatusText = Utils.findRequiredViewAsType(source, R.id.welfareStatusText, "field 'welfareStatusText'", AppCompatTextView.class);
		target.welfareStatusIcon = Utils.findRequiredViewAsType(source, R.id.welfareStatusIcon, "field 'welfareStatusIcon'", AppCompatImageView.class);

		target.publishDateText = Utils.findRequiredViewAsType(source, R.id.publishDateText, "field 'publishDateText'", AppCompatTextView.class);
		target.publishDateIcon = Utils.findRequiredViewAsType(source, R.id.publishDateIcon, "field 'publishDateIcon'", AppCompatImageView.class);

		target.sceneText = Utils.findRequiredViewAsType(source, R.id.sceneText, "field 'sceneText'", AppCompatTextView.class);
		target.sceneIcon = Utils.findRequiredViewAsType(source, R.id.sceneIcon, "field 'sceneIcon'", AppCompatImageView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.welfareStatusContainer, "method 'onClick'");
		welfareStatusContainerView = view;
		// All three containers call the same target.onClick, so the activity must tell them apart
		// by the clicked view's id; the debouncing listener drops a repeat tap that arrives before
		// the previous click is handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		view = Utils.findRequiredView(source, R.id.publishDateContainer, "method 'onClick'");
		publishDateContainerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		view = Utils.findRequiredView(source, R.id.sceneContainer, "method 'onClick'");
		sceneContainerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		final MyWelfareListActivity target = this.target;
		// The first call set target to null just below, so a second call stops here instead of
		// reaching the already-nulled container references.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.myWelfareStatusView = null;

		target.myWelfarePublishDateView = null;

		target.myWelfareSceneView = null;

		target.welfareStatusText = null;
		target.welfareStatusIcon = null;

		target.publishDateText = null;
		target.publishDateIcon = null;

		target.sceneText = null;
		target.sceneIcon = null;

		// Listeners are removed through the stored container views, since the activity holds no
		// reference to them.
		welfareStatusContainerView.setOnClickListener(null);
		welfareStatusContainerView = null;

		publishDateContainerView.setOnClickListener(null);
		publishDateContainerView = null;

		sceneContainerView.setOnClickListener(null);
		sceneContainerView = null;

		// The superclass tears down its own bindings after this class has released everything it
		// added, mirroring the constructor's order in reverse.
		super.unbind();
	}
}
