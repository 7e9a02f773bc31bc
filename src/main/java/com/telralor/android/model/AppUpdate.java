/*
 * A plain data holder for a new app version: an update flag, the version string, the file size in
 * kilobytes, a note and a URL. It offers only getters and setters.
 */
package com.telralor.android.model;

public class AppUpdate {

    /**
     * Starts false, and the String fields start null, until the matching setters are called.
     */
    private boolean orUpdate;
    private String newVersion;
    private long newVersionFileSizeInKB;
    private String newVersionNote;
    private String newVersionURL;

    public boolean isOrUpdate() {
        return orUpdate;
    }

    public void setOrUpdate(boolean orUpdate) {
        this.orUpdate = orUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public long getNewVersionFileSizeInKB() {
        return newVersionFileSizeInKB;
    }

    public void setNewVersionFileSizeInKB(long newVersionFileSizeInKB) {
        this.newVersionFileSizeInKB = newVersionFileSizeInKB;
    }

    public String getNewVersionNote() {
        return newVersionNote;
    }

    public void setNewVersionNote(String newVersionNote) {
        this.newVersionNote = newVersionNote;
    }

    public String getNewVersionURL() {
        return newVersionURL;
    }

    public void setNewVersionURL(String newVersionURL) {
        this.newVersionURL = newVersionURL;
    }
}
