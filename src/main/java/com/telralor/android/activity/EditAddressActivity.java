package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.AddressManager;
import com.telralor.android.model.Address;
import com.telralor.android.model.AddressAlias;
import com.telralor.android.model.AddressCity;
import com.telralor.android.model.AddressDistrict;
import com.telralor.android.model.AddressProvince;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.parceler.Parcels;

/**
 * 新增 / 编辑收货地址
 * Without an address id the form is empty and saving adds an address; with one the address is
 * loaded first and saving edits it. A saved address ends the screen with RESULT_OK.
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 112;

    private static final String BUNDLE_ARG_KEY_ADDRESS_ID = "addressId";

    @BindView(R.id.consignee)
    AppCompatEditText mEtConsignee;
    @BindView(R.id.phone)
    AppCompatEditText mEtPhone;
    @BindView(R.id.province)
    AppCompatTextView mTvProvince;
    @BindView(R.id.city)
    AppCompatTextView mTvCity;
    @BindView(R.id.district)
    AppCompatTextView mTvDistrict;
    @BindView(R.id.address)
    AppCompatEditText mEtAddress;
    @BindView(R.id.alias)
    AppCompatTextView mTvAlias;

    private String mAddressId;
    /**
     * The form's regions and alias as picked; an id of 0 means not picked yet.
     */
    private final Address mAddress = new Address();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity context) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startActivityForResult(Activity context, String addressId) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_ADDRESS_ID, addressId);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void getBundleData(Bundle data) {
        mAddressId = data.getString(BUNDLE_ARG_KEY_ADDRESS_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        setToolbarTitle(TextUtils.isEmpty(mAddressId) ? "新增收货地址" : "编辑收货地址");
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(mAddressId)) {
            showWaitDialog();
            AddressManager.getInstance().apiGetAddressDetail(this, mAddressId, mGetAddressDetailHttpHandler);
        }
    }

    private void initAddressUI(Address address) {
        if (address != null) {
            mAddress.setId(address.getId());
            mEtConsignee.setText(address.getConsignee());
            mEtPhone.setText(address.getPhone());
            mEtAddress.setText(address.getAddress());
            setProvince(address.getProvinceId(), address.getProvinceName());
            setCity(address.getCityId(), address.getCityName());
            setDistrict(address.getDistrictId(), address.getDistrictName());
            setAlias(address.getAliasId(), address.getAliasName());
        }
    }

    /**
     * Another province or city empties the levels under it.
     */
    private void setProvince(int id, String name) {
        mAddress.setProvinceId(id);
        mAddress.setProvinceName(name);
        mTvProvince.setText(name);
        setCity(0, null);
    }

    private void setCity(int id, String name) {
        mAddress.setCityId(id);
        mAddress.setCityName(name);
        mTvCity.setText(name);
        setDistrict(0, null);
    }

    private void setDistrict(int id, String name) {
        mAddress.setDistrictId(id);
        mAddress.setDistrictName(name);
        mTvDistrict.setText(name);
    }

    private void setAlias(int id, String name) {
        mAddress.setAliasId(id);
        mAddress.setAliasName(name);
        mTvAlias.setText(name);
    }

    @OnClick({R.id.province, R.id.city, R.id.district, R.id.alias, R.id.save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province:
                AddressProvinceActivity.startActivityForResult(this, null);
                break;
            case R.id.city:
                if (mAddress.getProvinceId() == 0) {
                    showToast("请先选择省份");
                } else {
                    AddressCityActivity.startActivityForResult(this, String.valueOf(mAddress.getProvinceId()));
                }
                break;
            case R.id.district:
                if (mAddress.getCityId() == 0) {
                    showToast("请先选择城市");
                } else {
                    AddressDistrictActivity.startActivityForResult(this, String.valueOf(mAddress.getCityId()));
                }
                break;
            case R.id.alias:
                AddressAlias alias = null;
                if (mAddress.getAliasId() != 0) {
                    alias = new AddressAlias();
                    alias.setId(mAddress.getAliasId());
                    alias.setName(mAddress.getAliasName());
                }
                AddressAliasActivity.startActivityForResult(this, null, alias);
                break;
            case R.id.save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        mAddress.setConsignee(mEtConsignee.getText().toString().trim());
        mAddress.setPhone(mEtPhone.getText().toString().trim());
        mAddress.setAddress(mEtAddress.getText().toString().trim());
        if (TextUtils.isEmpty(mAddress.getConsignee())) {
            showToast("请输入收货人姓名");
            mEtConsignee.requestFocus();
        } else if (TextUtils.isEmpty(mAddress.getPhone())) {
            showToast("请输入手机号码");
            mEtPhone.requestFocus();
        } else if (mAddress.getDistrictId() == 0) {
            showToast("请选择所在地区");
        } else if (TextUtils.isEmpty(mAddress.getAddress())) {
            showToast("请输入详细地址");
            mEtAddress.requestFocus();
        } else {
            showWaitDialog();
            AddressManager.getInstance().apiModifyAddress(this, mAddress, mModifyAddressHttpHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Parcelable parcelable = data.getExtras().getParcelable("value");
        if (parcelable == null) {
            return;
        }
        switch (requestCode) {
            case AddressProvinceActivity.REQUEST_CODE:
                AddressProvince province = Parcels.unwrap(parcelable);
                setProvince(province.getId(), province.getName());
                break;
            case AddressCityActivity.REQUEST_CODE:
                AddressCity city = Parcels.unwrap(parcelable);
                setCity(city.getId(), city.getName());
                break;
            case AddressDistrictActivity.REQUEST_CODE:
                AddressDistrict district = Parcels.unwrap(parcelable);
                setDistrict(district.getId(), district.getName());
                break;
            case AddressAliasActivity.REQUEST_CODE:
                AddressAlias alias = Parcels.unwrap(parcelable);
                setAlias(alias.getId(), alias.getName());
                break;
            default:
                break;
        }
    }

    private final JsonHttpResponseHandler mGetAddressDetailHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                initAddressUI(JsonUtil.getObject(response.getData(), Address.class));
            } else {
                DialogUtil.showPromptDialog(EditAddressActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private final JsonHttpResponseHandler mModifyAddressHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            } else {
                DialogUtil.showPromptDialog(EditAddressActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };
}
