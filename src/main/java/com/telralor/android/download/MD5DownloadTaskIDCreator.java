/*
 * Builds each task ID from the task's URL alone by passing it to MD5.getMD5.
 */
package com.telralor.android.download;

/**
 * 使用MD5算法为下载任务生成ID
 */
public class MD5DownloadTaskIDCreator implements DownloadTaskIDCreator {

    @Override
    public String createId(DownloadTask task) {
        return MD5.getMD5(task.getUrl());
    }

}
