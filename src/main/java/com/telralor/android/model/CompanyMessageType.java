/*
 * Maps each message kind to its int code. getType returns that code in the same form as the type
 * field of CompanyMessage.
 */
package com.telralor.android.model;

/**
 * 公司信息的类型。只有图文信息有详情页，其他类型按文本显示
 */
public enum CompanyMessageType {
    // 图文
    IMAGE(1);

    private final int type;

    CompanyMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
