/*
 * Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no registry serves. Told, on
 * the main thread, how a download goes.
 */
package com.thin.downloadmanager;

public interface DownloadStatusListener {

    void onDownloadComplete(int id);

    /** errorCode is the HTTP status when the server refused, 0 when the transfer itself failed. */
    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
