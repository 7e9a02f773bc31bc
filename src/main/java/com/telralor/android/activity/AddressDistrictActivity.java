/*
 * Lists the districts under one city so the user can pick one and hand it back to the calling
 * screen. A caller opens it through startActivityForResult with a city id, and getBundleData keeps
 * that id. initView builds the list and the filter box, then initData queries the region API with
 * that id. The response handler stores the full list in mAddressDistrict and fills the adapter,
 * and the text watcher refilters that stored list on every edit. Tapping a row returns the
 * Parceler-wrapped district with RESULT_OK and closes the screen.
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
import com.telralor.android.adapter.AddressDistrictAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.AddressDistrict;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class AddressDistrictActivity extends BaseActivity {
    /**
     * Request code the caller checks in onActivityResult to tell this picker's result apart.
     */
    public static final int REQUEST_CODE = 117;

    private static final String BUNDLE_ARG_KEY_ADDRESS_CITY_ID = "addressCityId";
    /**
     * Extra key for the returned district, which is wrapped by Parcels.wrap and must be unwrapped
     * with Parcels.unwrap.
     */
    public static final String BUNDLE_KEY_VALUE = "value";

    @BindView(R.id.listView) RecyclerView mListView;
    @BindView(R.id.filter) AppCompatEditText mEtFilter;

    private AddressDistrictAdapter mAdapter;
    /**
     * Complete list from the last successful response. It stays null until one arrives, which lets
     * the filter ignore edits made before loading.
     */
    private List<AddressDistrict> mAddressDistrict;

    private String mAddressCityId;

    /**
     * Opens the picker so that its result goes to the given Activity under REQUEST_CODE.
     */
    public static void startActivityForResult(Activity context,
                                              @NonNull String addressCityId) {
        Intent intent = new Intent(context, AddressDistrictActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_ADDRESS_CITY_ID, addressCityId);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        // Null when the extra is missing, in which case initData loads nothing.
        mAddressCityId = data.getString(BUNDLE_ARG_KEY_ADDRESS_CITY_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_province_list;
    }

    @Override
    protected void initView() {
        // The list and its adapter are set up before the watcher is attached, because the watcher
        // writes into the adapter.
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
                AddressDistrict data = mAdapter.getItemAtPosition(position);
                // Ignores taps on positions that no longer resolve to an item.
                if (data != null) {
                    onListItemClick(position, data);
                }
            }
        });
        if (getToolbar() != null) {
            // A long press on the toolbar scrolls back to the top row.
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
        // Without a network the user gets a toast and the list stays empty, with mAddressDistrict
        // left null.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
            return;
        }

        // An empty city id ends the load before any wait dialog appears.
        if (StringUtil.isEmpty(mAddressCityId)) {
            return;
        }

        // Both handler callbacks close this dialog.
        showWaitDialog();
        HelperManager.getInstance().apiGetRegionList(this, mAddressCityId,
                mGetDistrictListHttpHandler);
    }

    /**
     * Overridable so a subclass can return a different adapter; false goes straight to the
     * adapter's constructor.
     */
    protected AddressDistrictAdapter initListViewAdapter() {
        return new AddressDistrictAdapter(this, false);
    }

    /**
     * Only the wrapped district goes into the result; position is not used.
     */
    protected void onListItemClick(int position, AddressDistrict data) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_VALUE, Parcels.wrap(data));
        setResult(RESULT_OK, intent);
        finish();
    }

    private final JsonHttpResponseHandler mGetDistrictListHttpHandler =
            new FXDHttpResponseHandler() {
                @Override
                public void onSuccess(FXDResponse response) {
                    // The dialog closes on both outcomes. A non-success response opens a prompt
                    // dialog and leaves the list unfilled.
                    hideWaitDialog();
                    if (response.isSuccess()) {
                        mAddressDistrict = JsonUtil.getObjectList(response.getData(),
                                                                  AddressDistrict.class);
                        // Items are added without a clear first, so this depends on the adapter
                        // being empty when the single request from initData completes.
                        mAdapter.addItems(mAddressDistrict);
                    } else {
                        DialogUtil.showPromptDialog(AddressDistrictActivity.this, response);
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
            if (mAddressDistrict == null) {
                return;
            }
            // An empty key keeps every district. Otherwise a name must contain the key as a
            // case-sensitive substring; for example, "qu" over "Xihu" and "Shangcheng qu" keeps
            // only the latter.
            String key = mEtFilter.getText().toString();
            List<AddressDistrict> resultList = new ArrayList<>();
            for (AddressDistrict item : mAddressDistrict) {
                if (!StringUtil.isEmpty(key)) {
                    if (!item.getName().contains(key)) {
                        continue;
                    }
                }

                resultList.add(item);
            }
            // Each edit rebuilds the rows from the full stored list, so shortening the key
            // restores hidden districts. The adapter also receives the key.
            mAdapter.clear();
            mAdapter.setKey(key);
            mAdapter.addItems(resultList);
        }
    };
}
