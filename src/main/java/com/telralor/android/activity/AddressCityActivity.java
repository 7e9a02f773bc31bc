/*
 * Lists the cities under one province so the user can pick one and hand it back to the calling
 * screen. A caller opens it through startActivityForResult with a province id, and getBundleData
 * stores that id. initView builds the list and hooks up the filter box, then initData asks the
 * region API for the cities. The response handler keeps the full list in mAddressCityList and
 * fills the adapter, and the text watcher rebuilds the shown rows from that stored list on every
 * edit. Tapping a row wraps the city with Parceler and finishes with RESULT_OK.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.AddressCityAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.AddressCity;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class AddressCityActivity extends BaseActivity {
    /**
     * Request code the caller matches in onActivityResult to recognise this screen's result.
     */
    public static final int REQUEST_CODE = 111;

    private static final String BUNDLE_ARG_KEY_ADDRESS_PROVINCE_ID = "addressProvinceId";
    /**
     * Extra key under which the chosen city is returned, wrapped by Parcels.wrap, so the caller
     * reads it back with Parcels.unwrap.
     */
    public static final String BUNDLE_KEY_VALUE = "value";

    @BindView(R.id.listView) RecyclerView mListView;
    @BindView(R.id.filter) AppCompatEditText mEtFilter;

    private AddressCityAdapter mAdapter;
    /**
     * Full, unfiltered list from the last successful response. It stays null until then, and the
     * filter uses that to skip work.
     */
    private List<AddressCity> mAddressCityList;

    private String mAddressProvinceId;

    /**
     * Starts the picker from an Activity so the result arrives in that Activity's onActivityResult
     * with REQUEST_CODE.
     */
    public static void startActivityForResult(Activity context,
                                              @NonNull String addressProvinceId) {
        Intent intent = new Intent(context, AddressCityActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_ADDRESS_PROVINCE_ID, addressProvinceId);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        // Reads the id put in by startActivityForResult. It is null when the extra is absent,
        // which initData treats as nothing to load.
        mAddressProvinceId = data.getString(BUNDLE_ARG_KEY_ADDRESS_PROVINCE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_province_list;
    }

    @Override
    protected void initView() {
        // The adapter must exist before the watcher can fire, so the list is built before the
        // listener is attached.
        initListView();
        mEtFilter.addTextChangedListener(mTextWatcher);
    }

    private void initListView() {
        mAdapter = initListViewAdapter();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AddressCity data = mAdapter.getItemAtPosition(position);
                // Skips a tap whose position no longer maps to an item in the adapter.
                if (data != null) {
                    onListItemClick(position, data);
                }
            }
        });
        if (getToolbar() != null) {
            // Long-pressing the toolbar scrolls the list back to its first row.
            getToolbar().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mListView.smoothScrollToPosition(0);
                    return true;
                }
            });
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // With no network only a toast is shown, the list stays empty and mAddressCityList stays
        // null.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
            return;
        }

        // With no province id there is nothing to query, so no wait dialog is opened.
        if (StringUtil.isEmpty(mAddressProvinceId)) {
            return;
        }

        // Whichever handler callback runs closes this dialog.
        showWaitDialog();
        HelperManager.getInstance().apiGetRegionList(this, mAddressProvinceId,
                mGetRegionListHttpHandler);
    }

    /**
     * Protected so a subclass can supply another adapter. The false argument is passed straight to
     * the adapter's constructor.
     */
    protected AddressCityAdapter initListViewAdapter() {
        return new AddressCityAdapter(this, false);
    }

    /**
     * position is unused; the result Intent carries only the wrapped city.
     */
    protected void onListItemClick(int position, AddressCity data) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_VALUE, Parcels.wrap(data));
        setResult(RESULT_OK, intent);
        finish();
    }

    private final JsonHttpResponseHandler mGetRegionListHttpHandler =
            new FXDHttpResponseHandler() {
                @Override
                public void onSuccess(FXDResponse response) {
                    // The dialog is hidden first on both outcomes; a response that is not a
                    // success is shown to the user in a prompt dialog instead of filling the list.
                    hideWaitDialog();
                    if (response.isSuccess()) {
                        mAddressCityList = JsonUtil.getObjectList(response.getData(),
                                                                  AddressCity.class);
                        // Items are appended without clearing, so this relies on the adapter still
                        // being empty when the single request from initData returns.
                        mAdapter.addItems(mAddressCityList);
                    } else {
                        DialogUtil.showPromptDialog(AddressCityActivity.this, response);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    hideWaitDialog();
                    showToast(errorMsg);
                }
            };

    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // The list is not loaded yet (no network or request still pending)
            if (mAddressCityList == null) {
                return;
            }
            // An empty key keeps every city. Otherwise a city stays only if its name contains the
            // key as a case-sensitive substring; for example, key "bo" over "Hangzhou" and
            // "Ningbo" leaves only "Ningbo".
            String key = mEtFilter.getText().toString();
            List<AddressCity> resultList = new ArrayList<>();
            for (AddressCity item : mAddressCityList) {
                if (!StringUtil.isEmpty(key)) {
                    if (!item.getName().contains(key)) {
                        continue;
                    }
                }

                resultList.add(item);
            }
            // The adapter is emptied and refilled from the stored full list, so deleting
            // characters brings hidden rows back. The key is handed to the adapter along with the
            // rows.
            mAdapter.clear();
            mAdapter.setKey(key);
            mAdapter.addItems(resultList);
        }
    };
}
