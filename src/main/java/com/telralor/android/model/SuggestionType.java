/*
 * Parceler-annotated enum that pairs a wire value with a display title. getName returns the title,
 * not the constant name that name() returns.
 */
package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * 建议的种类：产品建议 / 公司意见。getType 作为 type 发送，getName 是页面标题
 */
@Parcel
public enum SuggestionType {
    PRODUCT("product", "产品建议"),
    COMPANY("company", "公司意见");

    private final String type;
    private final String title;

    /**
     * Parceler uses this constructor, which stores both strings in final fields.
     */
    @ParcelConstructor
    SuggestionType(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return title;
    }
}
