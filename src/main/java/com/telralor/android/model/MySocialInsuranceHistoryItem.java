/*
 * One monthly record keyed by an int id, with the date and the company, employee and total amounts
 * kept as strings.
 */
package com.telralor.android.model;

/**
 * 社保公积金的月度记录
 */
public class MySocialInsuranceHistoryItem {

    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String date;
    private String companyCost;
    private String employeeCost;
    /**
     * Not computed from companyCost and employeeCost; whatever value is set is returned.
     */
    private String totalCost;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
