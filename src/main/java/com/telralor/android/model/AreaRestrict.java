/*
 * A plain holder for an area-restriction flag plus stock icon, message and color strings, offering
 * only getters and setters.
 */
package com.telralor.android.model;

public class AreaRestrict {

    /**
     * Starts false, and the three String fields start null, until set.
     */
    private boolean hasAreaRestrict;
    private String stockIco;
    private String stockMessage;
    private String stockColor;

    public boolean isHasAreaRestrict() {
        return hasAreaRestrict;
    }

    public void setHasAreaRestrict(boolean hasAreaRestrict) {
        this.hasAreaRestrict = hasAreaRestrict;
    }

    public String getStockIco() {
        return stockIco;
    }

    public void setStockIco(String stockIco) {
        this.stockIco = stockIco;
    }

    public String getStockMessage() {
        return stockMessage;
    }

    public void setStockMessage(String stockMessage) {
        this.stockMessage = stockMessage;
    }

    public String getStockColor() {
        return stockColor;
    }

    public void setStockColor(String stockColor) {
        this.stockColor = stockColor;
    }
}
