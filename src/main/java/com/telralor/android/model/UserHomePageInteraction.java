/*
 * Holds two flags for the home page interaction section: whether there is something new and
 * whether the section is shown.
 */
package com.telralor.android.model;

public class UserHomePageInteraction {
    private boolean  hasNew;
    private boolean  isShow;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
