/*
 * Holds a supplier platform's id and name as strings. @Parcel lets Parceler wrap it as a
 * Parcelable through the package-private fields.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 商品所属的供应商平台
 */
@Parcel
public class Company {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
