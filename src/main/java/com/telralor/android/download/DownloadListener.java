package com.telralor.android.download;

public interface DownloadListener {

    /**
     * 下载开始
     * @param task
     */
    void onDownloadStart(DownloadTask task);

    /**
     * 暂停下载
     * @param task
     */
    void onDownloadPaused(DownloadTask task);

    /**
     * 恢复下载
     * @param task
     */
    void onDownloadResumed(DownloadTask task);

    /**
     * 正在重试中
     * @param task
     */
    void onDownloadRetry(DownloadTask task);

    /**
     * 取消下载
     * @param task
     */
    void onDownloadCanceled(DownloadTask task);

    /**
     * 下载成功
     * @param task
     */
    void onDownloadSucceed(DownloadTask task);

    /**
     * 下载失败
     * @param task
     */
    void onDownloadFailed(DownloadTask task);

    /**
     * 下载进度更新
     * @param task
     * @param progress 当前下载字节数
     * @param max 文件总字节数
     */
    void onDownloadUpdated(DownloadTask task, long progress, long max);

}
