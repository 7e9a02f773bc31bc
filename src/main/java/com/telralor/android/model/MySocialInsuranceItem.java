/*
 * Per-company summary: an int company id, a count and three amounts, with the amounts kept as
 * strings and no arithmetic done on them.
 */
package com.telralor.android.model;

/**
 * 在一家公司缴纳的社保公积金汇总
 */
public class MySocialInsuranceItem {

    /**
     * Primitive int, so it reads 0 when unset.
     */
    private int companyId;
    /**
     * Held as a string, so parse it before doing any arithmetic with it.
     */
    private String count;
    private String companyCost;
    private String employeeCost;
    private String totalCost;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }
}
