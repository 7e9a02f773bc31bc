/*
 * Carries a file URL and a script string for a greeting card, each with a plain getter and setter.
 */
package com.telralor.android.model;

public class GreetingCardDetail {

    private String fileUrl;

    private String script;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
