/*
 * Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no registry serves. What to
 * download (an http or https URI), where to (a file path URI) and whom to tell.
 */
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    public enum Priority {
        NORMAL, HIGH
    }

    final Uri uri;
    Uri destination;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    Priority priority = Priority.NORMAL;
    DownloadStatusListener listener;
    int id;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy policy) {
        retryPolicy = policy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        destination = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority requestPriority) {
        priority = requestPriority;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener statusListener) {
        listener = statusListener;
        return this;
    }
}
