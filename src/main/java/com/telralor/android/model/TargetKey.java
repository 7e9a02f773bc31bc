/*
 * Parceler-annotated key/value pair. The fields are package-private rather than private so
 * Parceler's generated code can access them without reflection.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 跳转目标的参数，如商品列表的筛选键和值
 */
@Parcel
public class TargetKey {

    String key;
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
