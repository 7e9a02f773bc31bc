/*
 * Mutable bean for one ledger entry. amount and createTime are numeric, while title, msg and
 * targetUrl are plain strings.
 */
package com.telralor.android.model;

/**
 * 积分明细的一条记录。amount 以分计，带符号；createTime 是秒
 */
public class TransactionLogItem {

    private String title;
    private String msg;
    private String targetUrl;
    /**
     * Signed, so a spending entry carries a negative value; for example, -1500 reads as -15.00
     * after dividing by 100.
     */
    private long amount;
    /**
     * A seconds value, so multiply it by 1000 before passing it to APIs such as java.util.Date
     * that expect milliseconds.
     */
    private long createTime;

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

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
