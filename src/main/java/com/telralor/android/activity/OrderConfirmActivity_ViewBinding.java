/*
 * Binds OrderConfirmActivity's order list, address card, balance, price and cash labels, and its
 * credit and cash rows to the activity's fields. It also sends clicks on the address card, the
 * proceed button and the two default-payment containers to the activity's one onClick method.
 * Every lookup happens in the constructor against one root view. unbind nulls each field and
 * detaches the four listeners; it is marked @CallSuper, so code that overrides it must still call
 * it. Because it implements Unbinder directly, no superclass binding runs before or after.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.view.AddressView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and cleared at the start of unbind; null means the bindings are
	 * already gone.
	 */
	private OrderConfirmActivity target;

	/**
	 * The four clickable views are kept in this object rather than read back from the activity, so
	 * unbind can still detach listeners after the activity's fields are nulled; the two default
	 * containers have no activity field at all.
	 */
	private View addressView;
	private View gotoNextView;
	private View defaultCreditContainerView;
	private View defaultCashContainerView;

	@UiThread
	public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
		// The decor view is used as the root, so ids are searched across the whole window's
		// layout.
		this(target, target.getWindow()
				.getDecorView());
	}

	@UiThread
	public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
		this.target = target;

		// A missing id or a view of the wrong class throws IllegalStateException naming the quoted
		// field.
		target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ExpandableListView.class);

		View view;
		// The address view is looked up once and serves two roles: castView checks it is an
		// AddressView for mAddressView, and the same reference keeps the click listener for
		// unbind.
		view = Utils.findRequiredView(source, R.id.address, "field 'mAddressView' and method 'onClick'");
		target.mAddressView = Utils.castView(view, R.id.address, "field 'mAddressView'", AddressView.class);
		addressView = view;
		// Debounced, so a quick double tap on the address card, and likewise on gotoNext below,
		// reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		target.mTvUserBalance = Utils.findRequiredViewAsType(source, R.id.userBalance, "field 'mTvUserBalance'", AppCompatTextView.class);
		target.mTvUserBalanceTips = Utils.findRequiredViewAsType(source, R.id.userBalanceTips, "field 'mTvUserBalanceTips'", AppCompatTextView.class);

		target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'mTvTotalPrice'", AppCompatTextView.class);

		view = Utils.findRequiredView(source, R.id.gotoNext, "field 'mGotoNext' and method 'onClick'");
		target.mGotoNext = Utils.castView(view, R.id.gotoNext, "field 'mGotoNext'", AppCompatTextView.class);
		gotoNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		target.mTvCashTips = Utils.findRequiredViewAsType(source, R.id.cashTips, "field 'mTvCashTips'", AppCompatTextView.class);

		target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.addressContainer, "field 'mAddressContainer'", ViewGroup.class);

		target.mTvDefaultCredit = Utils.findRequiredViewAsType(source, R.id.defaultCredit, "field 'mTvDefaultCredit'", AppCompatTextView.class);
		target.mTvDefaultCash = Utils.findRequiredViewAsType(source, R.id.defaultCash, "field 'mTvDefaultCash'", AppCompatTextView.class);

		target.mVgUseCreditContainer = Utils.findRequiredViewAsType(source, R.id.useCreditContainer, "field 'mVgUseCreditContainer'", ViewGroup.class);

		// Only a listener is bound here; the activity sees this row solely as the view passed to
		// onClick, so it must compare ids to act on it.
		view = Utils.findRequiredView(source, R.id.defaultCreditContainer, "method 'onClick'");
		defaultCreditContainerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		view = Utils.findRequiredView(source, R.id.defaultCashContainer, "method 'onClick'");
		defaultCashContainerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		final OrderConfirmActivity target = this.target;
		// The first call nulls target just below, so a second call throws here instead of
		// dereferencing the already-nulled listener views.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mListView = null;
		target.mAddressView = null;

		target.mTvUserBalance = null;
		target.mTvUserBalanceTips = null;

		target.mTvTotalPrice = null;
		target.mGotoNext = null;

		target.mTvCashTips = null;

		target.mAddressContainer = null;

		target.mTvDefaultCredit = null;
		target.mTvDefaultCash = null;

		target.mVgUseCreditContainer = null;

		// Fields are nulled first, then listeners are removed through the views kept in this
		// object; these references do not depend on the activity's fields, so that order does not
		// lose any view.
		addressView.setOnClickListener(null);
		addressView = null;

		gotoNextView.setOnClickListener(null);
		gotoNextView = null;

		defaultCreditContainerView.setOnClickListener(null);
		defaultCreditContainerView = null;

		defaultCashContainerView.setOnClickListener(null);
		defaultCashContainerView = null;
	}
}
