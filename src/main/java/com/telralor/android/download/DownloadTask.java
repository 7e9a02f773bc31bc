/*
 * Holds one download as a mutable pair of an id string and a URL string, set and read through
 * plain accessors with no checks.
 */
package com.telralor.android.download;

/**
 * 下载任务：下载地址和由 DownloadTaskIDCreator 生成的唯一 ID
 */
public class DownloadTask {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
