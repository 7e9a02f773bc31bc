/*
 * Maps each sender constant to a fixed int: PERSONAL is 1, PLATFORM is 2 and COMPANY is 3.
 */
package com.telralor.android.model;

/**
 * 一条建议是谁发的：自己 / 平台 / 公司，与 Suggestion.getCode() 比较
 */
public enum SuggestionCode {
    PERSONAL(1),
    PLATFORM(2),
    COMPANY(3);

    /**
     * No constant maps to 0, which is the default code of a fresh Suggestion.
     */
    private final int type;

    SuggestionCode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
