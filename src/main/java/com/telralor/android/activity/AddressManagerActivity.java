/*
 * Shows the user's saved addresses and lets them add, edit or delete one and choose a default; in
 * SELECT mode a tap returns the address to the caller instead. Loading, paging and the empty state
 * come from BaseRecyclerViewActivity. Its requestData hook fetches through AddressManager with the
 * base class's default handler, and getListFromResponse parses the JSON into Address objects.
 * Adding and editing open EditAddressActivity, and a RESULT_OK coming back from it triggers a
 * fresh fetch. Deleting and setting a default each run only after a confirmation dialog, and their
 * handlers reload the list when the server reports success.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.AddressAdapter;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseRecyclerViewActivity;
import com.telralor.android.biz.AddressManager;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.Address;
import com.telralor.android.model.AddressListMode;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.view.IOSAlertDialog;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.parceler.Parcels;

public class AddressManagerActivity extends BaseRecyclerViewActivity<Address> {
    /**
     * Request code the caller matches to receive the address picked in SELECT mode.
     */
    public static final int REQUEST_CODE = 113;

    private static final String BUNDLE_KEY_MODE = "mode";
    /**
     * Extra key under which the Parceler-wrapped Address is returned in SELECT mode.
     */
    public static final String BUNDLE_KEY_VALUE = "value";

    @BindView(R.id.addAddress) AppCompatButton mBtnAddAddress;

    /**
     * VIEW or SELECT. It is null until read from the Intent, and initView replaces a null value
     * with VIEW.
     */
    private AddressListMode mAddressListMode;

    /**
     * The mode travels as a Parceler-wrapped extra, which getBundleData unwraps.
     */
    public static void startActivityForResult(Activity context, AddressListMode mode) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        intent.putExtra(BUNDLE_KEY_MODE, Parcels.wrap(mode));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        if (data != null) {
            // getParcelable returns null when no mode was passed, which leaves the field null for
            // initView to default.
            Parcelable mode = data.getParcelable(BUNDLE_KEY_MODE);
            if (mode != null) {
                mAddressListMode = Parcels.unwrap(mode);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or an edit that was backed out of, leaves the current list
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);
        // 112: request code used when opening the edit address screen
        if (requestCode == EditAddressActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            AddressManager.getInstance().apiGetAddressList(this, getDefaultHttpHandler());
        }
    }

    @Override
    protected void initView() {
        // The base initView runs first. The casts to AddressAdapter below hold because
        // initListViewAdapter always returns one.
        super.initView();
        mBtnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditAddressActivity.startActivityForResult(AddressManagerActivity.this);
            }
        });
        ((AddressAdapter) getListAdapter()).setOnEditClickListener(new OnSomethingClickListener<Address>() {
            @Override
            public void onClick(Address item, int position) {
                if (item != null) {
                    EditAddressActivity.startActivityForResult(AddressManagerActivity.this,
                                                               item.getId());
                }
            }
        });
        ((AddressAdapter) getListAdapter()).setOnDeleteClickListener(new OnSomethingClickListener<Address>() {
            @Override
            public void onClick(final Address item, int position) {
                // A default address gets an explanatory notice instead of the delete confirmation.
                if (item.isOrDefault()) {
                    showDefaultAddressCannotDeleteDialog();
                } else {
                    showDeleteAddressDialog(item);
                }
            }
        });
        ((AddressAdapter) getListAdapter()).setOnSetDefaultAddressClickListener(new OnSomethingClickListener<Address>() {
            @Override
            public void onClick(final Address item, final int position) {
                if (item != null) {
                    showSetDefaultAddressDialog(item, position);
                }
            }
        });

        // Falls back to VIEW so that the title and onListItemClick behave as plain management when
        // the caller passed no mode.
        if (mAddressListMode == null) {
            mAddressListMode = AddressListMode.VIEW;
        }
        if (mAddressListMode == AddressListMode.VIEW) {
            setToolbarTitle("地址管理");
        } else {
            setToolbarTitle("选择地址");
        }
    }

    private void showSetDefaultAddressDialog(final Address item, final int position) {
        if (item != null) {
            // Not cancelable, so the dialog closes only through one of its buttons. OK sends the
            // set-default request with the address id.
            new IOSAlertDialog(this).builder().setTitle(R.string.system_prompt)
                    .setMessage("确定设置此地址为默认地址？")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddressManager.getInstance().apiSetDefaultAddress(AddressManagerActivity.this,
                                                                              item.getId(),
                                                                              mSetDefaultAddressHttpHandler);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel rebinds only the tapped row from its unchanged Address.
                            getListAdapter().notifyItemChanged(position);
                        }
                    })
                    .show();
        }
    }

    /**
     * A notice with a single button that does nothing beyond closing the dialog.
     */
    private void showDefaultAddressCannotDeleteDialog() {
        new IOSAlertDialog(this).builder().setTitle(R.string.system_prompt)
                .setMessage("默认地址不能删除")
                .setCancelable(false)
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    private void showDeleteAddressDialog(final Address item) {
        if (item != null) {
            // Unlike the set-default dialog, this one keeps the default cancelable setting. OK
            // sends the delete request for the item's id.
            new IOSAlertDialog(this).builder().setTitle(R.string.system_prompt)
                    .setMessage("确定要删除该地址吗？")
                    .setPositiveButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddressManager.getInstance().apiDeleteAddress(AddressManagerActivity.this,
                                                                          item.getId(),
                                                                          mDeleteAddressHttpHandler);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        }
    }

    /**
     * On success the whole list is fetched again so the new default shows. On a refused or failed
     * call every row is rebound from the unchanged data before the error is shown.
     */
    private final JsonHttpResponseHandler mSetDefaultAddressHttpHandler =
            new FXDHttpResponseHandler() {
                @Override
                public void onSuccess(FXDResponse response) {
                    if (response.isSuccess()) {
                        AddressManager.getInstance().apiGetAddressList(AddressManagerActivity.this,
                                                                       getDefaultHttpHandler());
                    } else {
                        getListAdapter().notifyDataSetChanged();
                        DialogUtil.showPromptDialog(AddressManagerActivity.this, response);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    getListAdapter().notifyDataSetChanged();
                    showToast(errorMsg);
                }
            };
    /**
     * A successful delete shows a toast and reloads through requestData. Otherwise the server's
     * reply or the error text is shown and the list is left as it was.
     */
    private final JsonHttpResponseHandler mDeleteAddressHttpHandler =
            new FXDHttpResponseHandler() {
                @Override
                public void onSuccess(FXDResponse response) {
                    if (response.isSuccess()) {
                        showToast("删除成功");
                        requestData();
                    } else {
                        DialogUtil.showPromptDialog(AddressManagerActivity.this, response);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    showToast(errorMsg);
                }
            };

    @Override
    protected BaseRecyclerViewAdapter<Address> initListViewAdapter() {
        return new AddressAdapter(this, isSupportPaging());
    }

    @Override
    protected void requestData() {
        AddressManager.getInstance().apiGetAddressList(this, getDefaultHttpHandler());
    }

    @Override
    protected List<Address> getListFromResponse(String responseString) {
        return JsonUtil.getObjectList(responseString, Address.class);
    }

    @Override
    protected void onListItemClick(int position, Address data) {
        if (mAddressListMode == AddressListMode.SELECT) {
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_KEY_VALUE, Parcels.wrap(data));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            EditAddressActivity.startActivityForResult(this, data.getId());
        }
    }

    @Override
    protected String getEmptyTip() {
        return "您还没有收货地址，快来添加吧";
    }
}
