/*
 * One page of a points ledger: paging counters, three long totals and the page's entries, all set
 * through plain setters with no validation.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 积分明细的一页，带余额、收入和支出（分）
 */
public class TransactionLog {

    /**
     * Both counters default to 0, and nothing here keeps currentPage at or below totalPage.
     */
    private int currentPage;
    private int totalPage;
    /**
     * Held as plain long values. The class computes nothing from them, so balance is not derived
     * from income and cost.
     */
    private long balance;
    private long income;
    private long cost;
    /**
     * Null until setList runs; the list reference is stored as given.
     */
    private List<TransactionLogItem> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getIncome() {
        return income;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public List<TransactionLogItem> getList() {
        return list;
    }

    public void setList(List<TransactionLogItem> list) {
        this.list = list;
    }
}
