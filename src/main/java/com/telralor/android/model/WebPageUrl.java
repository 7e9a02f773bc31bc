/*
 * Holds three web page addresses, for the terms, about-us and help-centre pages. They are plain
 * strings, stored and returned without any checking.
 */
package com.telralor.android.model;

public class WebPageUrl {
    private String terms;
    private String aboutUs;
    private String helpCenter;

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getHelpCenter() {
        return helpCenter;
    }

    public void setHelpCenter(String helpCenter) {
        this.helpCenter = helpCenter;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

}
