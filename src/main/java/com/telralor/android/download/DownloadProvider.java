package com.telralor.android.download;

import java.util.List;

/**
 * 下载内容提供者
 */
public interface DownloadProvider {

    /**
     * 保存下载任务
     *
     * @param task 待保存的下载任务
     */
    void saveDownloadTask(DownloadTask task);

    /**
     * 更新下载任务
     *
     * @param task 待更新的下载任务
     */
    void updateDownloadTask(DownloadTask task);

    /**
     * 根据任务ID查找下载任务
     *
     * @param id 任务ID
     * @return 相同ID的DownloadTask
     */
    DownloadTask findDownloadTaskById(String id);

    /**
     * 根据条件查找下载任务
     * @param projection
     * @param selection
     * @param selectionArgs
     * @param sortOrder
     * @param groupBy
     * @param having
     * @return
     */
    DownloadTask findDownloadTask(String[] projection,
                                  String selection,
                                  String[] selectionArgs,
                                  String sortOrder,
                                  String groupBy,
                                  String having);

    /**
     * 删除下载任务
     *
     * @param task 待删除的下载任务
     */
    void deleteDownloadTask(DownloadTask task);

    /**
     * 通知下载状态变化
     *
     * @param task 下载状态发生变化的任务
     */
    void notifyDownloadStatusChanged(DownloadTask task);

    /**
     * 获取全部下载任务
     * @return
     */
    List<DownloadTask> getAllDownloadTask();

}
