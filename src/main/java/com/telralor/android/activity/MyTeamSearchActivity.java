/*
 * Searches by name as the user types or presses Go, and lists the matching organization entries in
 * a RecyclerView, or shows an empty-state text in its place. Both input paths store the text in
 * mName and send apiOrganizationSearch with a handler from newSearchHandler. That handler passes a
 * success on to mOrganizationSearchHttpHandler only if its query still equals mName. The shared
 * handler parses the list into dataList and calls refreshUI, which swaps the adapter contents.
 * mName is the shared state here: it is read by the stale-reply check and quoted in the empty
 * message.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.OrganizationInteractionAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.OrganizationInteraction;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyTeamSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Key under which startActivity stores the name and getBundleData reads it back.
	 */
	private static final String BUNDLE_KEY_NAME = "name";
	@BindView(R.id.listView)
	RecyclerView mListView;
	@BindView(R.id.emptyView)
	AppCompatTextView mTvEmptyView;
	@BindView(R.id.edittextName)
	AppCompatEditText mEtName;
	/**
	 * Replaced whole by each accepted search reply; refreshUI treats a null list and an empty list
	 * alike.
	 */
	private List<OrganizationInteraction> dataList;
	private OrganizationInteractionAdapter mAdapter;
	/**
	 * Latest input text; newSearchHandler compares replies against it, and refreshUI quotes it in
	 * the empty message.
	 */
	private String mName;

	public static void startActivity(Context context, String name) {
		Intent intent = new Intent(context, MyTeamSearchActivity.class);
		intent.putExtra(BUNDLE_KEY_NAME, name);
		context.startActivity(intent);
	}

	@Override
	protected void getBundleData(Bundle bundle) {
		if (bundle != null) {
			mName = bundle.getString(BUNDLE_KEY_NAME);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_team_search;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME Go action is handled; returning true consumes it, while any other action
		// returns false so default handling goes on.
		if (actionId == EditorInfo.IME_ACTION_GO) {
			hideSoftInput(mEtName);
			mName = mEtName.getText().toString();
			// Empty input on Go sends nothing and leaves the current list as it is.
			if (!TextUtils.isEmpty(mName)) {
				if (!NetworkUtil.isNetworkAvailable(this)) {
					showToast(R.string.no_network);
				} else {
					UserManager.getInstance().apiOrganizationSearch(this, mName, newSearchHandler(mName));
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void initView() {
		// A search is sent on every edit, so typing "abc" sends requests for "a", "ab" and "abc";
		// only the reply whose query still matches mName is shown.
		mEtName.addTextChangedListener(mTextWatcher);
		dataList = new ArrayList<>();
		mAdapter = new OrganizationInteractionAdapter(this, false);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mListView.setLayoutManager(mLayoutManager);
		mListView.setItemAnimator(new DefaultItemAnimator());
		// dataList is empty here, so the list starts with no rows.
		mAdapter.addItems(dataList);
		mListView.setAdapter(mAdapter);

		mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				OrganizationInteraction data = mAdapter.getItemAtPosition(position);
				// A null item at the clicked position is ignored.
				if (data != null) {
					PersonalHomePageActivity.startActivity(MyTeamSearchActivity.this, String.valueOf(data.getId()));
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	@OnClick({R.id.menuBack, R.id.menuCancel})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.menuBack:
			case R.id.menuCancel:
				onBackPressed();
				break;
		}
	}

	@Override
	protected int getBackButtonIcon() {
		return R.mipmap.ic_menu_back_black;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Shared handler that every per-query handler forwards to; it hides the wait dialog on each
	 * path before acting on the reply.
	 */
	private final FXDHttpResponseHandler mOrganizationSearchHttpHandler = new FXDHttpResponseHandler() {
		@Override
		public void onSuccess(FXDResponse response) {
			hideWaitDialog();
			if (response.isSuccess()) {
				dataList = JsonUtil.getObjectList(response.getData(), OrganizationInteraction.class);
				refreshUI();
			} else {
				DialogUtil.showPromptDialog(MyTeamSearchActivity.this, response);
			}
		}

		@Override
		public void onFail(String errorMsg) {
			hideWaitDialog();
			showToast(errorMsg);
		}
	};

	/**
	 * Returns a handler bound to one query. The reply goes to mOrganizationSearchHttpHandler only
	 * while that query is still the current input, so a late reply to an older query is dropped.
	 */
	private JsonHttpResponseHandler newSearchHandler(final String query) {
		return new FXDHttpResponseHandler() {
			@Override
			public void onSuccess(FXDResponse response) {
				// Example: the user types "ab" and then "abc"; the reply for "ab" arrives while
				// mName is "abc", so it is dropped and only the wait dialog is hidden.
				if (query.equals(mName)) {
					mOrganizationSearchHttpHandler.onSuccess(response);
				} else {
					hideWaitDialog();
				}
			}

			@Override
			public void onFail(String errorMsg) {
				// Failures are not filtered by query, so a failure for an older query still shows
				// its toast.
				mOrganizationSearchHttpHandler.onFail(errorMsg);
			}
		};
	}

	private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			super.afterTextChanged(editable);
			mName = mEtName.getText().toString();
			if (TextUtils.isEmpty(mName)) {
				// Clearing the field empties the adapter directly without a request; list and
				// empty-view visibility stay as they were.
				mAdapter.removeAll();
			} else {
				if (!NetworkUtil.isNetworkAvailable(MyTeamSearchActivity.this)) {
					showToast(R.string.no_network);
				} else {
					UserManager.getInstance()
						.apiOrganizationSearch(MyTeamSearchActivity.this, mName, newSearchHandler(mName));
				}
			}
		}
	};

	private void refreshUI() {
		// Removing before adding replaces the rows instead of appending to them.
		mAdapter.removeAll();
		mAdapter.addItems(dataList);

		// When the list is null or empty, the list is hidden and the message quoting mName is
		// shown instead.
		if (dataList == null || dataList.size() == 0) {
			mListView.setVisibility(View.GONE);
			mTvEmptyView.setVisibility(View.VISIBLE);
			mTvEmptyView.setText(String.format(Locale.CHINA, "未找到关于\"%s\"的同事", mName));
		} else {
			mListView.setVisibility(View.VISIBLE);
			mTvEmptyView.setVisibility(View.GONE);
		}
	}
}
