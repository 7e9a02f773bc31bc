/*
 * Holds one ledger entry as four strings: a title, a message, an amount and a creation time.
 */
package com.telralor.android.model;

/**
 * 福小豆明细的一条记录。金额是文本，带符号，如 "-2.50"
 */
public class CashLogItem {

    private String title;
    private String msg;
    /**
     * Kept as text, so the sign and the trailing zero of an amount survive exactly as sent.
     * Nothing here parses it into a number.
     */
    private String amount;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
