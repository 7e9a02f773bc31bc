/*
 * Profile and summary of one person's insurance record. It holds identity and employment fields, a
 * base and a status, then two lists of per-company summaries split into current and historical.
 * Every scalar value is a string, and the class only stores and returns what it is given.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 我的社保公积金
 */
public class MySocialInsurance {

    private String avatar;
    private String name;
    private String companyName;
    /**
     * Kept as one string, and this class does not split it.
     */
    private String depPos;
    private String entryTime;
    private String sisn;
    private String base;
    private String status;
    /**
     * Both this list and historical hold MySocialInsuranceItem. Either may be null when absent, so
     * check before iterating.
     */
    private List<MySocialInsuranceItem> current;
    private List<MySocialInsuranceItem> historical;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepPos() {
        return depPos;
    }

    public void setDepPos(String depPos) {
        this.depPos = depPos;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getSisn() {
        return sisn;
    }

    public void setSisn(String sisn) {
        this.sisn = sisn;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MySocialInsuranceItem> getCurrent() {
        return current;
    }

    public void setCurrent(List<MySocialInsuranceItem> current) {
        this.current = current;
    }

    public List<MySocialInsuranceItem> getHistorical() {
        return historical;
    }

    public void setHistorical(List<MySocialInsuranceItem> historical) {
        this.historical = historical;
    }
}
