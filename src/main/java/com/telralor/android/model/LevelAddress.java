/*
 * Id and name pair for one level of an address hierarchy, both kept as strings and annotated for
 * Parceler.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 京东四级地址
 */
@Parcel
public class LevelAddress {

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
