/*
 * Wraps the shipping-address endpoints and keeps two local copies of a chosen address in user
 * preferences. Each api method starts from ApiHttpClient.getRequestParams, adds its own fields,
 * posts to one path and leaves the reply to the caller's JsonHttpResponseHandler; any exception is
 * printed and not passed on. The static cache methods work on two key sets: one holds an id plus
 * region ids and names (keys ending in 2), the other holds region fields only. cacheDefaultAddress
 * empties the first set before writing the second, and isCachedDefaultAddress compares against the
 * first set's id.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.Address;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class AddressManager {

    private static AddressManager instance;

    private AddressManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same one afterwards; the
     * class holds no other state, so the instance only gives access to the request methods.
     */
    public static AddressManager getInstance() {
        if (instance == null) {
            instance = new AddressManager();
        }
        return instance;
    }
    //领取地址
    public void apiGetAddressList(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);

            ApiHttpClient.post(context, "/user/get-address-list", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiGetAddressDetail(@NonNull Context context, String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // The id is sent only when non-empty; with null or "" the request goes out with the
            // base parameters alone.
            if (!StringUtil.isEmpty(id)) {
                rp.put("id", id);
            }
            ApiHttpClient.post(context, "/user/get-address-detail", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiModifyAddress(@NonNull Context context, @NonNull Address address, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // The same seven fields are sent whether adding or editing; only the id and the path
            // differ.
            rp.put("provinceId", address.getProvinceId());
            rp.put("cityId", address.getCityId());
            rp.put("districtId", address.getDistrictId());
            rp.put("consignee", address.getConsignee());
            rp.put("aliasId", address.getAliasId());
            rp.put("address", address.getAddress());
            rp.put("phone", address.getPhone());
            // An empty or null id means a new address: id "" posts to /user/add-address without an
            // id, while id "35" posts to /user/edit-address with id=35.
            if (StringUtil.isEmpty(address.getId())) {
                ApiHttpClient.post(context, "/user/add-address", rp, handle);
            } else {
                rp.put("id", address.getId());
                ApiHttpClient.post(context, "/user/edit-address", rp, handle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiDeleteAddress(@NonNull Context context, @NonNull String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("id", id);
            ApiHttpClient.post(context, "/user/delete-address", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apiSetDefaultAddress(@NonNull Context context, @NonNull String id, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            rp.put("id", id);
            ApiHttpClient.post(context, "/user/set-default-address", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*缓存领取界面地址*/
    public static void cacheDefaultListAddress(Context context, Address address) {
        // A non-null address writes its id and its region ids and names to the keys ending in 2;
        // null writes null to every one of those keys, which is how this cache is cleared.
        if (address != null) {
            PreferenceUtil.setUserPref(context, "default_address_id", address.getId());
            PreferenceUtil.setUserPref(context, "default_address_province_id2", address.getProvinceId());
            PreferenceUtil.setUserPref(context, "default_address_province_name2", address.getProvinceName());
            PreferenceUtil.setUserPref(context, "default_address_city_id2", address.getCityId());
            PreferenceUtil.setUserPref(context, "default_address_city_name2", address.getCityName());
            PreferenceUtil.setUserPref(context, "default_address_district_id2", address.getDistrictId());
            PreferenceUtil.setUserPref(context, "default_address_district_name2", address.getDistrictName());
        } else {
            PreferenceUtil.setUserPref(context, "default_address_id", null);
            PreferenceUtil.setUserPref(context, "default_address_province_id2", null);
            PreferenceUtil.setUserPref(context, "default_address_province_name2", null);
            PreferenceUtil.setUserPref(context, "default_address_city_id2", null);
            PreferenceUtil.setUserPref(context, "default_address_city_name2", null);
            PreferenceUtil.setUserPref(context, "default_address_district_id2", null);
            PreferenceUtil.setUserPref(context, "default_address_district_name2", null);
        }
    }

    public static Address getDefaultListAddressFromCache(Context context) {
        Address address = null;
        // The stored id is the presence flag: if it reads back as null the method returns null
        // without reading the other keys.
        String defaultAddress = PreferenceUtil.getUserPref(context, "default_address_id", null);
        if (defaultAddress != null) {
            address = new Address();
            address.setId(defaultAddress);
            // Region ids are read with -1 as the default and names with null, so a missing key
            // yields -1 or null in the returned Address.
            address.setProvinceId(PreferenceUtil.getUserPref(context, "default_address_province_id2", -1));
            address.setProvinceName(PreferenceUtil.getUserPref(context, "default_address_province_name2", null));
            address.setCityId(PreferenceUtil.getUserPref(context, "default_address_city_id2", -1));
            address.setCityName(PreferenceUtil.getUserPref(context, "default_address_city_name2", null));
            address.setDistrictId(PreferenceUtil.getUserPref(context, "default_address_district_id2", -1));
            address.setDistrictName(PreferenceUtil.getUserPref(context, "default_address_district_name2", null));
        }
        return address;
    }
    public static void cacheDefaultAddress(Context context, Address address) {
        // Empties the id-bearing cache before writing the id-less keys, so a previously chosen
        // list address does not stay cached alongside this one.
        cacheDefaultListAddress(context, null);

        // These keys lack the 2 suffix and hold no id; address must be non-null here, since its
        // getters are called directly.
        PreferenceUtil.setUserPref(context, "default_address_province_id", address.getProvinceId());
        PreferenceUtil.setUserPref(context, "default_address_province_name", address.getProvinceName());
        PreferenceUtil.setUserPref(context, "default_address_city_id", address.getCityId());
        PreferenceUtil.setUserPref(context, "default_address_city_name", address.getCityName());
        PreferenceUtil.setUserPref(context, "default_address_district_id", address.getDistrictId());
        PreferenceUtil.setUserPref(context, "default_address_district_name", address.getDistrictName());
    }

    public static Address getDefaultAddressFromCache(Context context) {
        Address address = null;
        // Province id -1, the read default, means nothing is cached and null is returned; any
        // other value fills the Address from the same un-suffixed keys, with no id set.
        int defaultProvinceId = PreferenceUtil.getUserPref(context, "default_address_province_id", -1);
        if (defaultProvinceId != -1) {
            address = new Address();
            address.setProvinceId(PreferenceUtil.getUserPref(context, "default_address_province_id", -1));
            address.setProvinceName(PreferenceUtil.getUserPref(context, "default_address_province_name", null));
            address.setCityId(PreferenceUtil.getUserPref(context, "default_address_city_id", -1));
            address.setCityName(PreferenceUtil.getUserPref(context, "default_address_city_name", null));
            address.setDistrictId(PreferenceUtil.getUserPref(context, "default_address_district_id", -1));
            address.setDistrictName(PreferenceUtil.getUserPref(context, "default_address_district_name", null));
        }
        return address;
    }

    public static boolean isCachedDefaultAddress(Context context, Address address) {
        boolean isDefault = false;
        // A null address is never the cached one. Otherwise the id from the list cache is
        // compared: cached "12" matches address id "12" (true) but not "7" (false).
        if (address != null) {
            Address cacheAddress = getDefaultListAddressFromCache(context);
            String cachedDefaultAddressId = null;
            if (cacheAddress != null) {
                cachedDefaultAddressId = cacheAddress.getId();
            }
            if (cachedDefaultAddressId != null) {
                if (cachedDefaultAddressId.equals(address.getId())) {
                    isDefault = true;
                }
            } else if (address.getId() == null) {
                isDefault = true;
            }
        }
        return isDefault;
    }
}
