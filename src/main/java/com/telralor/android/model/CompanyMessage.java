/*
 * Pairs a raw int type code with its content. The code is stored as given, so a value that matches
 * no CompanyMessageType constant is kept rather than rejected.
 */
package com.telralor.android.model;

/**
 * 公司信息列表的一项，type 见 CompanyMessageType
 */
public class CompanyMessage {

    private int type;
    private CompanyMessageContent messageContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CompanyMessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(CompanyMessageContent messageContent) {
        this.messageContent = messageContent;
    }
}
