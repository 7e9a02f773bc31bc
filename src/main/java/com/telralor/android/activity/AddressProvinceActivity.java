/*
 * Shows a list of provinces for the user to pick from and hands the chosen one back to the calling
 * screen. A caller starts it through startActivityForResult and may pass in a list it has already
 * loaded. If that list is missing or empty, the screen asks the server for it instead. The full
 * list stays in mAddressProvinceList, and every edit of the filter field rebuilds the adapter's
 * rows from that list. Tapping a row returns that province to the caller with RESULT_OK and closes
 * the screen.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.AddressProvinceAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.SimpleTextWatcher;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.HelperManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.AddressProvince;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 省份列表
 */
public class AddressProvinceActivity extends BaseActivity {
    /**
     * Intent extra key for the list passed in. It is private, so only startActivityForResult below
     * writes it and only getBundleData reads it.
     */
    private static final String BUNDLE_ARG_KEY_ADDRESS_REGION = "addressRegion";
    public static final String BUNDLE_KEY_VALUE = "value";
    /**
     * Callers match this code in onActivityResult to tell the province pick apart from other
     * results.
     */
    public static final int REQUEST_CODE = 110;

    @BindView(R.id.filter)
    AppCompatEditText mEtFilter;

    @BindView(R.id.listView) RecyclerView mListView;
    private AddressProvinceAdapter mAdapter;
    /**
     * The full, unfiltered list. The filter always starts from this list and never from the
     * adapter's rows, so shortening the key brings back rows that an earlier, longer key had
     * hidden.
     */
    private List<AddressProvince> mAddressProvinceList;

    private final TextWatcher mTextWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            String key = mEtFilter.getText().toString();

            List<AddressProvince> resultList = new ArrayList<>();
            if (mAddressProvinceList != null) {
                for (AddressProvince addressProvince : mAddressProvinceList) {
                    // An empty key keeps every province. Otherwise the row is kept only if getName
                    // contains the key as a case-sensitive substring. For example, the key "an"
                    // keeps a name such as "Henan".
                    if (!StringUtil.isEmpty(key) && !addressProvince.getName()
                        .contains(key)) {
                        continue;
                    }

                    resultList.add(addressProvince);
                }
            }

            // addItems appends to the current rows, so the old rows must be cleared first or
            // filtered results would pile up. If no list was ever loaded, the result is simply
            // empty.
            mAdapter.clear();
            mAdapter.setKey(key);
            mAdapter.addItems(resultList);
        }
    };

    private final JsonHttpResponseHandler mGetProvinceListHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                // The server list is stored in the field as well as shown, so the filter works on
                // it. If the response fails, the field stays null and any filtering shows no rows.
                mAddressProvinceList = JsonUtil.getObjectList(response.getData(), AddressProvince.class);
                mAdapter.addItems(mAddressProvinceList);
            } else {
                DialogUtil.showPromptDialog(AddressProvinceActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    public static void startActivityForResult(Activity context, List<AddressProvince> addressProvinceList) {
        Intent intent = new Intent(context, AddressProvinceActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_ADDRESS_REGION, Parcels.wrap(addressProvinceList));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        if (data != null) {
            Parcelable parcelable = data.getParcelable(BUNDLE_ARG_KEY_ADDRESS_REGION);
            if (parcelable != null) {
                // The cast is unchecked. It holds because the only writer wraps a
                // List<AddressProvince> under this key.
                mAddressProvinceList = (List<AddressProvince>) Parcels.unwrap(parcelable);
            }
        }
    }

    @Override
    protected void initView() {
        initListView();

        // The watcher is added only after initListView, so mAdapter already exists when the first
        // text change reaches afterTextChanged.
        mEtFilter.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
        // An empty list passed in counts the same as no list, and both lead to a server request.
        if (mAddressProvinceList != null && mAddressProvinceList.size() > 0) {
            mAdapter.addItems(mAddressProvinceList);
        } else {
            HelperManager.getInstance().apiGetRegionList(this, "", mGetProvinceListHttpHandler);
        }
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        mAdapter = initListViewAdapter();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());

        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AddressProvince data = mAdapter.getItemAtPosition(position);
                // Rows for which the adapter returns no item are ignored, so no result is sent for
                // them.
                if (data != null) {
                    onListItemClick(position, data);
                }
            }
        });

        if (getToolbar() != null) {
            // A long press on the toolbar scrolls the list back to the first row. Returning true
            // consumes the press.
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
    protected int getLayoutId() {
        return R.layout.activity_address_province_list;
    }

    /**
     * This method is protected, so a subclass can supply a different adapter. It is called once,
     * in initListView.
     */
    protected AddressProvinceAdapter initListViewAdapter() {
        return new AddressProvinceAdapter(this, false);
    }

    /**
     * Wraps the picked province under BUNDLE_KEY_VALUE, sets RESULT_OK and finishes. The caller
     * unwraps the result with Parcels.
     */
    protected void onListItemClick(int position, AddressProvince data) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_VALUE, Parcels.wrap(data));
        setResult(RESULT_OK, intent);
        finish();
    }
}
