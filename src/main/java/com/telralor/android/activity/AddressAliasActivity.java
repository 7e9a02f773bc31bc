/*
 * Lists address aliases and returns the tapped one to the caller as a Parcels-wrapped extra under
 * BUNDLE_KEY_VALUE with RESULT_OK, then finishes. The list comes from the intent when it is
 * non-empty; otherwise AddressManager fetches it and the handler fills the adapter. In both paths
 * the default alias's id is marked checked before the items are added. Subclasses can change the
 * adapter through initListViewAdapter and the click result through onListItemClick.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.AddressAliasAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.AddressManager;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.AddressAlias;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.parceler.Parcels;

public class AddressAliasActivity extends BaseActivity {

    private static final String BUNDLE_ARG_KEY_ADDRESS_ALIAS = "addressAlias";
    /**
     * Public so callers can read the chosen alias from the result intent and unwrap it with
     * Parcels.
     */
    public static final String BUNDLE_KEY_VALUE = "value";
    private static final String BUNDLE_ARG_KEY_DEFAULT_ADDRESS_ALIAS = "defaultAddressAlias";

    /**
     * Request code the caller checks in onActivityResult to recognise this picker's result.
     */
    public static final int REQUEST_CODE = 109;

    public static void startActivityForResult(Activity context, List<AddressAlias> addressAliasList,
                                              AddressAlias defaultAddressAlias) {
        Intent intent = new Intent(context, AddressAliasActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_ADDRESS_ALIAS, Parcels.wrap(addressAliasList));
        intent.putExtra(BUNDLE_ARG_KEY_DEFAULT_ADDRESS_ALIAS, Parcels.wrap(defaultAddressAlias));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @BindView(R.id.listView)
    RecyclerView mListView;

    private AddressAliasAdapter mAdapter;
    private List<AddressAlias> mAddressAliasesList;
    private AddressAlias mDefaultAddressAlias;

    /**
     * No wait dialog is shown for this request, so neither callback hides one; a failure only
     * shows a toast.
     */
    private final JsonHttpResponseHandler mGetAddressDetailHttpHandler = new
            FXDHttpResponseHandler() {
                @Override
                public void onSuccess(FXDResponse response) {
                    if (response.isSuccess()) {
                        List<AddressAlias> list = JsonUtil.getObjectList(response.getData(),
                                AddressAlias.class);
                        // The checked id is set before the items are added, so the default row is
                        // marked when the rows are first bound.
                        if (mDefaultAddressAlias != null) {
                            mAdapter.setCheckedId(mDefaultAddressAlias.getId());
                        }
                        mAdapter.addItems(list);
                    } else {
                        DialogUtil.showPromptDialog(AddressAliasActivity.this, response);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    showToast(errorMsg);
                }
            };

    @Override
    protected void getBundleData(Bundle data) {
        if (data != null) {
            Parcelable parcelable = data.getParcelable(BUNDLE_ARG_KEY_ADDRESS_ALIAS);
            if (parcelable != null) {
                // Unchecked cast: it relies on the launcher having wrapped a List<AddressAlias>.
                mAddressAliasesList = (List<AddressAlias>) Parcels.unwrap(parcelable);
            }
            parcelable = data.getParcelable(BUNDLE_ARG_KEY_DEFAULT_ADDRESS_ALIAS);
            if (parcelable != null) {
                mDefaultAddressAlias = (AddressAlias) Parcels.unwrap(parcelable);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_alias_list;
    }

    @Override
    protected void initView() {
        initListView();
    }

    @Override
    protected void initData() {
        // A null or empty list from the caller, e.g. an empty list, triggers a server fetch with
        // an empty-string argument instead.
        if (mAddressAliasesList != null && mAddressAliasesList.size() > 0) {
            if (mDefaultAddressAlias != null) {
                mAdapter.setCheckedId(mDefaultAddressAlias.getId());
            }
            mAdapter.addItems(mAddressAliasesList);
        } else {
            AddressManager.getInstance().apiGetAddressDetail(this, "", mGetAddressDetailHttpHandler);
        }
    }

    private void initListView() {
        // initData uses mAdapter, so initView must run before initData.
        mAdapter = initListViewAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AddressAlias data = mAdapter.getItemAtPosition(position);
                // The null check skips clicks whose position yields no item from the adapter.
                if (data != null) {
                    onListItemClick(position, data);
                }
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * Overridable so a subclass can supply a different AddressAliasAdapter configuration.
     */
    protected AddressAliasAdapter initListViewAdapter() {
        return new AddressAliasAdapter(this, false);
    }

    protected void onListItemClick(int position, AddressAlias data) {
        // The result intent carries only the tapped alias; setResult must come before finish() to
        // reach the caller.
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_VALUE, Parcels.wrap(data));
        setResult(RESULT_OK, intent);
        finish();
    }
}
