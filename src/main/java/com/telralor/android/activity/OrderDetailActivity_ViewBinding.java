/*
 * Binds OrderDetailActivity's item list, order id and time, status, address, price, freight,
 * countdown, receive-code, branch shop and comment views to the activity's fields. Clicks on eight
 * views go to the activity's single onClick. Six of those clickable views are also activity
 * fields, each cast to its declared type from the same lookup. expressDetail and
 * companyBranchPhoneContainer only get a listener. All lookups run in the constructor against one
 * root view, so the layout must contain every listed id first. unbind nulls the fields and then
 * detaches the eight listeners through references kept in this object; a second call throws.
 */
package com.telralor.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.view.AddressView;
import com.telralor.android.view.countdownview.CountdownView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null only between construction and unbind; clearing it is what marks the bindings as
	 * released.
	 */
	private OrderDetailActivity target;

	/**
	 * One reference per clickable view; listeners can only be removed through these, because
	 * unbind nulls the activity's fields first and two of the views have no activity field.
	 */
	private View moreProductsContainerView;
	private View orderCsCountContainerView;
	private View gotoPayView;
	private View cancelView;
	private View companyBranchShopTotalView;
	private View splitCommentContainerView;
	private View expressDetailView;
	private View companyBranchPhoneContainerView;

	@UiThread
	public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
		// Uses the window's decor view as the root, so every id is searched across the whole
		// activity layout.
		this(target, target.getWindow()
				.getDecorView());
	}

	@UiThread
	public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
		// Stored before any lookup so unbind can find the activity later.
		this.target = target;

		// Each required lookup throws IllegalStateException naming the quoted field when the id is
		// absent or the view is not of the requested class, so a layout that drops or retypes one
		// of these views fails here rather than later on first use.
		target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);

		target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'mTvOrderId'", AppCompatTextView.class);
		target.mTvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.orderCreateTime, "field 'mTvOrderCreateTime'", AppCompatTextView.class);

		target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mTvStatus'", AppCompatTextView.class);
		target.mAddressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'mAddressView'", AddressView.class);
		target.mVgAddressViewContainer = Utils.findRequiredViewAsType(source, R.id.addressViewContainer, "field 'mVgAddressViewContainer'", ViewGroup.class);

		target.mTvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.goodsTotalPrice, "field 'mTvGoodsTotalPrice'", AppCompatTextView.class);

		target.mVgBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'mVgBottomContainer'", ViewGroup.class);

		View view;
		// The same View serves as field and click target: castView checks it is a ViewGroup for
		// mVgMoreProductsContainer, and the uncast reference keeps the listener for unbind.
		view = Utils.findRequiredView(source, R.id.moreProductsContainer, "field 'mVgMoreProductsContainer' and method 'onClick'");
		target.mVgMoreProductsContainer = Utils.castView(view, R.id.moreProductsContainer, "field 'mVgMoreProductsContainer'", ViewGroup.class);
		moreProductsContainerView = view;
		// Every listener here forwards to target.onClick, so the activity chooses the action by
		// clickedView's id; the debouncing listener drops a repeat tap that arrives before the
		// previous click is handled, so a double tap on gotoPay or cancel reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'mTvCompanyName'", AppCompatTextView.class);
		target.mTvMoreProducts = Utils.findRequiredViewAsType(source, R.id.moreProducts, "field 'mTvMoreProducts'", AppCompatTextView.class);

		// The field and id names differ, with mRemainTime bound to R.id.countDownView, so renaming
		// either side must keep this pairing.
		target.mRemainTime = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'mRemainTime'", CountdownView.class);

		// The count text and its container are separate lookups; only the container takes clicks.
		target.mTvOrderCsCount = Utils.findRequiredViewAsType(source, R.id.orderCsCount, "field 'mTvOrderCsCount'", AppCompatTextView.class);
		view = Utils.findRequiredView(source, R.id.orderCsCountContainer, "field 'mVgOrderCsCountContainer' and method 'onClick'");
		target.mVgOrderCsCountContainer = Utils.castView(view, R.id.orderCsCountContainer, "field 'mVgOrderCsCountContainer'", ViewGroup.class);
		orderCsCountContainerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		view = Utils.findRequiredView(source, R.id.gotoPay, "field 'mTvGotoPay' and method 'onClick'");
		target.mTvGotoPay = Utils.castView(view, R.id.gotoPay, "field 'mTvGotoPay'", AppCompatTextView.class);
		gotoPayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		view = Utils.findRequiredView(source, R.id.cancel, "field 'mTvCancel' and method 'onClick'");
		target.mTvCancel = Utils.castView(view, R.id.cancel, "field 'mTvCancel'", AppCompatTextView.class);
		cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		target.mTvTotalFreight = Utils.findRequiredViewAsType(source, R.id.totalFreight, "field 'mTvTotalFreight'", AppCompatTextView.class);

		target.mIvCompanyMiniLogo = Utils.findRequiredViewAsType(source, R.id.companyMiniLogo, "field 'mIvCompanyMiniLogo'", AppCompatImageView.class);
		target.mTvExpressName = Utils.findRequiredViewAsType(source, R.id.expressName, "field 'mTvExpressName'", AppCompatTextView.class);

		target.mVgStatusButtonContainer = Utils.findRequiredViewAsType(source, R.id.statusButtonContainer, "field 'mVgStatusButtonContainer'", ViewGroup.class);
		target.totalText = Utils.findRequiredViewAsType(source, R.id.totalText, "field 'totalText'", AppCompatTextView.class);

		// Bound without a type argument, so mLine accepts any View and only a missing id throws.
		target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
		target.userComment = Utils.findRequiredViewAsType(source, R.id.userComment, "field 'userComment'", AppCompatTextView.class);
		target.userCommentContainer = Utils.findRequiredViewAsType(source, R.id.userCommentContainer, "field 'userCommentContainer'", ViewGroup.class);

		target.mTvReceiveCode = Utils.findRequiredViewAsType(source, R.id.receiveCode, "field 'mTvReceiveCode'", AppCompatTextView.class);
		target.mTvReceiveCodeTimeout = Utils.findRequiredViewAsType(source, R.id.receiveCodeTimeout, "field 'mTvReceiveCodeTimeout'", AppCompatTextView.class);
		target.mVgReceiveCodeContainer = Utils.findRequiredViewAsType(source, R.id.receiveCodeContainer, "field 'mVgReceiveCodeContainer'", ViewGroup.class);

		target.mVgCompanyBranchContainer = Utils.findRequiredViewAsType(source, R.id.companyBranchContainer, "field 'mVgCompanyBranchContainer'", ViewGroup.class);
		target.mTvCompanyBranchName = Utils.findRequiredViewAsType(source, R.id.companyBranchName, "field 'mTvCompanyBranchName'", AppCompatTextView.class);
		target.mTvCompanyBranchAddress = Utils.findRequiredViewAsType(source, R.id.companyBranchAddress, "field 'mTvCompanyBranchAddress'", AppCompatTextView.class);
		target.mTvCompanyBranchPhone = Utils.findRequiredViewAsType(source, R.id.companyBranchPhone, "field 'mTvCompanyBranchPhone'", AppCompatTextView.class);
		// The shop-total label is both a field and a click target, bound from one lookup like the
		// containers above.
		view = Utils.findRequiredView(source, R.id.companyBranchShopTotal, "field 'mTvCompanyBranchShopTotal' and method 'onClick'");
		target.mTvCompanyBranchShopTotal = Utils.castView(view, R.id.companyBranchShopTotal, "field 'mTvCompanyBranchShopTotal'", AppCompatTextView.class);
		companyBranchShopTotalView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		view = Utils.findRequiredView(source, R.id.splitCommentContainer, "field 'mVgSplitCommentContainer' and method 'onClick'");
		target.mVgSplitCommentContainer = Utils.castView(view, R.id.splitCommentContainer, "field 'mVgSplitCommentContainer'", ViewGroup.class);
		splitCommentContainerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		target.mTvSplitComment = Utils.findRequiredViewAsType(source, R.id.splitComment, "field 'mTvSplitComment'", AppCompatTextView.class);

		// Listener-only binding: the activity has no field for this view and receives it only as
		// the onClick argument.
		view = Utils.findRequiredView(source, R.id.expressDetail, "method 'onClick'");
		expressDetailView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

		// Like expressDetail, this container reaches the activity only through onClick; the phone
		// text inside it is bound separately above.
		view = Utils.findRequiredView(source, R.id.companyBranchPhoneContainer, "method 'onClick'");
		companyBranchPhoneContainerView = view;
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
		final OrderDetailActivity target = this.target;
		// A second unbind lands here because the first cleared target just below; without the
		// check it would hit the nulled listener references further down.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Clearing every activity field drops the activity's references to this layout's views.
		target.mListView = null;

		target.mTvOrderId = null;
		target.mTvOrderCreateTime = null;

		target.mTvStatus = null;
		target.mAddressView = null;
		target.mVgAddressViewContainer = null;

		target.mTvGoodsTotalPrice = null;

		target.mVgBottomContainer = null;

		// The views that are both fields and click targets lose their activity field here, but
		// their listeners stay attached until the removals below, which use this object's own
		// references.
		target.mVgMoreProductsContainer = null;

		target.mTvCompanyName = null;
		target.mTvMoreProducts = null;

		target.mRemainTime = null;

		target.mTvOrderCsCount = null;
		target.mVgOrderCsCountContainer = null;

		target.mTvGotoPay = null;
		target.mTvCancel = null;

		target.mTvTotalFreight = null;

		target.mIvCompanyMiniLogo = null;
		target.mTvExpressName = null;

		target.mVgStatusButtonContainer = null;
		target.totalText = null;

		target.mLine = null;
		target.userComment = null;
		target.userCommentContainer = null;

		target.mTvReceiveCode = null;
		target.mTvReceiveCodeTimeout = null;
		target.mVgReceiveCodeContainer = null;

		target.mVgCompanyBranchContainer = null;
		target.mTvCompanyBranchName = null;
		target.mTvCompanyBranchAddress = null;
		target.mTvCompanyBranchPhone = null;
		target.mTvCompanyBranchShopTotal = null;

		target.mVgSplitCommentContainer = null;
		target.mTvSplitComment = null;

		// Each listener is removed before its reference is nulled, so after unbind nothing in this
		// object still points at the layout.
		moreProductsContainerView.setOnClickListener(null);
		moreProductsContainerView = null;

		orderCsCountContainerView.setOnClickListener(null);
		orderCsCountContainerView = null;

		gotoPayView.setOnClickListener(null);
		gotoPayView = null;

		cancelView.setOnClickListener(null);
		cancelView = null;

		companyBranchShopTotalView.setOnClickListener(null);
		companyBranchShopTotalView = null;

		splitCommentContainerView.setOnClickListener(null);
		splitCommentContainerView = null;

		expressDetailView.setOnClickListener(null);
		expressDetailView = null;

		companyBranchPhoneContainerView.setOnClickListener(null);
		companyBranchPhoneContainerView = null;
	}
}
