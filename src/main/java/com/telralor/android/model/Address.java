/*
 * Holds one delivery address as mutable fields. @Parcel lets Parceler generate the Parcelable
 * wrapper. The fields are package-private, which lets that generated code reach them directly.
 * Region levels come as id and name pairs for province, city and district, plus a free-text street
 * line, an alias pair and a default flag.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 收货地址
 */
@Parcel
public class Address {

    String id;
    String consignee;
    String phone;
    /**
     * Region ids are primitive ints, so an unset province, city or district reads as 0. The
     * matching name fields are stored separately, and nothing here keeps an id and its name in
     * step.
     */
    int provinceId;
    String provinceName;
    int cityId;
    String cityName;
    int districtId;
    String districtName;
    String address;
    /**
     * Stored as a separate id and name pair. No reference to an AddressAlias object is kept, so
     * changing one field does not update the other.
     */
    int aliasId;
    String aliasName;
    /**
     * Defaults to false. Its accessors are isOrDefault and setOrDefault, following the field name.
     */
    boolean orDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAliasId() {
        return aliasId;
    }

    public void setAliasId(int aliasId) {
        this.aliasId = aliasId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isOrDefault() {
        return orDefault;
    }

    public void setOrDefault(boolean orDefault) {
        this.orDefault = orDefault;
    }
}
