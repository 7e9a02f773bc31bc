/*
 * One page of monthly social insurance records plus summary values. The summaries are strings, so
 * no arithmetic happens here.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.MySocialInsuranceHistoryItem;

import java.util.List;

/**
 * 社保公积金月度记录的一页，带月数和合计
 */
public class MySocialInsuranceHistoryResponse {

    /**
     * Paging counters default to 0, and nothing checks currentPage against totalPage.
     */
    private int currentPage;
    private int totalPage;
    /**
     * A month count kept as a string, not an int, so it needs parsing before numeric use.
     */
    private String count;
    /**
     * totalCost is not computed from companyCost and employeeCost here. The three strings are
     * stored independently and can disagree, for example when one is absent.
     */
    private String totalCost;
    private String companyCost;
    private String employeeCost;
    /**
     * Stored as given, and null until setList runs.
     */
    private List<MySocialInsuranceHistoryItem> list;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getCompanyCost() {
        return companyCost;
    }

    public void setCompanyCost(String companyCost) {
        this.companyCost = companyCost;
    }

    public String getEmployeeCost() {
        return employeeCost;
    }

    public void setEmployeeCost(String employeeCost) {
        this.employeeCost = employeeCost;
    }

    public List<MySocialInsuranceHistoryItem> getList() {
        return list;
    }

    public void setList(List<MySocialInsuranceHistoryItem> list) {
        this.list = list;
    }
}
