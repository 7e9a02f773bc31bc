/*
 * Detail for one month: the date, the base, the total and its company and employee parts as
 * strings, plus a nested MySocialInsuranceDetailList holding the line items.
 */
package com.telralor.android.model;

/**
 * 社保公积金某月的明细
 */
public class MySocialInsuranceDetail {

    private String date;
    private String base;
    /**
     * Stored as text; nothing here checks that it equals companyTotal plus employeeTotal.
     */
    private String total;
    private String companyTotal;
    private String employeeTotal;
    /**
     * A single object rather than a java.util.List, and null when unset.
     */
    private MySocialInsuranceDetailList list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCompanyTotal() {
        return companyTotal;
    }

    public void setCompanyTotal(String companyTotal) {
        this.companyTotal = companyTotal;
    }

    public String getEmployeeTotal() {
        return employeeTotal;
    }

    public void setEmployeeTotal(String employeeTotal) {
        this.employeeTotal = employeeTotal;
    }

    public MySocialInsuranceDetailList getList() {
        return list;
    }

    public void setList(MySocialInsuranceDetailList list) {
        this.list = list;
    }
}
