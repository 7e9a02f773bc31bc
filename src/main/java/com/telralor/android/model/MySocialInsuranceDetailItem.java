/*
 * Holds one line of a monthly breakdown; all three values are strings returned exactly as set.
 */
package com.telralor.android.model;

/**
 * 社保公积金明细的一项：险种、比例和金额
 */
public class MySocialInsuranceDetailItem {

    private String name;
    /**
     * Kept as text, so any percent sign or other formatting stays as it was given.
     */
    private String scale;
    private String cost;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
