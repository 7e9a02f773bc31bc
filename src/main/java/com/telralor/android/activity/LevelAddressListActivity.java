/*
 * Lets the user pick one LevelAddress from a list loaded from the server and returns it to the
 * caller as an activity result. The caller passes an address id and a company list through
 * startActivityForResult. getBundleData restores them, initView builds the list and its filter
 * box, and initData requests the addresses with those two values. The fetched list is kept in
 * mLevelAddressList as the full source that each filter pass narrows. Tapping a row wraps that
 * item with Parcels under BUNDLE_KEY_VALUE, sets RESULT_OK and finishes.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.LevelAddressAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.LevelAddress;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class LevelAddressListActivity extends BaseActivity {
    private static final String BUNDLE_ARG_KEY_ADDRESS_ID = "addressId";
    private static final String BUNDLE_ARG_KEY_COMPANY_LIST = "companyList";
    /**
     * Callers compare this value with the requestCode in onActivityResult and read the picked item
     * under BUNDLE_KEY_VALUE.
     */
    public static final int REQUEST_CODE = 118;
    public static final String BUNDLE_KEY_VALUE = "value";

    @BindView(R.id.filter)
    AppCompatEditText mEtFilter;
    @BindView(R.id.listView)
    RecyclerView mListView;

    private LevelAddressAdapter mAdapter;
    private String mAddressId;
    private List<String> mCompanyList;
    /**
     * Stays null until the request succeeds. After that it holds the unfiltered list that every
     * filter pass starts again from.
     */
    private List<LevelAddress> mLevelAddressList;

    public static void startActivityForResult(Activity context, String addressId, List<String> companyList) {
        Intent intent = new Intent(context, LevelAddressListActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_ADDRESS_ID, addressId);
        // The list is wrapped with Parcels so it can travel as a Parcelable extra; getBundleData
        // unwraps it with Parcels.unwrap.
        intent.putExtra(BUNDLE_ARG_KEY_COMPANY_LIST, Parcels.wrap(companyList));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        if (data != null) {
            mAddressId = data.getString(BUNDLE_ARG_KEY_ADDRESS_ID);
            // If this extra is absent, mCompanyList stays null and is passed to the request as
            // null.
            Parcelable parcelable = data.getParcelable(BUNDLE_ARG_KEY_COMPANY_LIST);
            if (parcelable != null) {
                mCompanyList = Parcels.unwrap(parcelable);
            }
        }
    }

    @Override
    protected void initView() {
        initListView();
        mEtFilter.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
        // An already loaded list is shown again without a new request. Otherwise the response
        // handler fills both the field and the adapter.
        if (mLevelAddressList != null && mLevelAddressList.size() > 0) {
            mAdapter.addItems(mLevelAddressList);
        } else {
            HelperManager.getInstance().apiGetLevelAddress(this, mAddressId, mCompanyList, mGetLevelAddressHttpHandler);
        }
    }

    private void initListView() {
        mAdapter = initListViewAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());

        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // getItemAtPosition can return null, and such taps are ignored.
                LevelAddress data = mAdapter.getItemAtPosition(position);
                if (data != null) {
                    onListItemClick(position, data);
                }
            }
        });

        if (getToolbar() != null) {
            // Long-pressing the toolbar scrolls back to the first row; returning true consumes the
            // long click.
            getToolbar().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListView.smoothScrollToPosition(0);
                    return true;
                }
            });
        }

        mListView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_province_list;
    }

    /**
     * Protected and non-final, so a subclass may supply a different adapter. The default passes
     * false to the constructor.
     */
    protected LevelAddressAdapter initListViewAdapter() {
        return new LevelAddressAdapter(this, false);
    }

    /**
     * Also overridable. The default returns the tapped item wrapped with Parcels, so the caller
     * must unwrap it with Parcels.unwrap.
     */
    protected void onListItemClick(int position, LevelAddress data) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_VALUE, Parcels.wrap(data));
        setResult(RESULT_OK, intent);
        finish();
    }

    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String key = mEtFilter.getText().toString();

            List<LevelAddress> resultList = new ArrayList<>();
            // the list is not there yet while the request is still running or has failed
            if (mLevelAddressList != null) {
                for (LevelAddress levelAddress : mLevelAddressList) {
                    // The name must contain the key as an exact, case-sensitive substring, and an
                    // empty key keeps every item. For example, key "an" keeps "Hunan" but not
                    // "HUNAN".
                    if (StringUtil.isEmpty(key) || levelAddress.getName().contains(key)) {
                        resultList.add(levelAddress);
                    }
                }
            }

            // The adapter is cleared and refilled on every text change. The key is handed to it
            // before the matching items are added.
            mAdapter.clear();
            mAdapter.setKey(key);
            mAdapter.addItems(resultList);
        }
    };

    private final JsonHttpResponseHandler mGetLevelAddressHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                // The adapter receives the same list instance that the filter later reads as its
                // source.
                mLevelAddressList = JsonUtil.getObjectList(response.getData(), LevelAddress.class);
                mAdapter.addItems(mLevelAddressList);
            } else {
                // A server-side error shows a prompt dialog and leaves mLevelAddressList null, so
                // any later filter shows an empty list.
                DialogUtil.showPromptDialog(LevelAddressListActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            // A network failure only shows a toast, and no retry is made.
            showToast(errorMsg);
        }
    };
}
