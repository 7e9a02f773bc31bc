/*
 * Holds one selectable birthday gift: an int id, a name and a picture link, plus a selected flag
 * that BirthdayRegard scans to find the chosen gift.
 */
package com.telralor.android.model;

/**
 * 生日祝福可选的礼物。selected 是页面上的选择，只在本地
 */
public class GiftList {

    private int id;
    private String name;
    private String pic;
    /**
     * Defaults to false. Several items may be flagged at once, and BirthdayRegard then returns the
     * first flagged one.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
