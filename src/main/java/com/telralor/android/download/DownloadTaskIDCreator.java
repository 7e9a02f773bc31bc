package com.telralor.android.download;

/**
 * 为DownloadTask生成唯一的ID的接口
 */
public interface DownloadTaskIDCreator {

    /**
     * 为DownloadTask生成唯一的ID
     * @param task 待生成ID的任务
     * @return 该任务对应的唯一ID
     */
    String createId(DownloadTask task);

}
