/*
 * Declares one callback that receives a download task whenever that task's status changes.
 */
package com.telralor.android.download;

/**
 * 下载状态变化监听接口
 */
public interface DownloadObserver {

    void onDownloadTaskStatusChanged(DownloadTask task);

}
