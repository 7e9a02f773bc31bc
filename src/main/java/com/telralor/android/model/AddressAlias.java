/*
 * Holds an address alias as an int id and a name. @Parcel lets Parceler wrap it as a Parcelable.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 收货地址的别名（家、公司...）
 */
@Parcel
public class AddressAlias {

    int id;
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
