/*
 * Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no registry serves. A
 * download's connect and read timeout, and how many times a failed download is tried again.
 */
package com.thin.downloadmanager;

public class DefaultRetryPolicy {

    final int timeoutMs = 5000;
    final int maxRetries = 1;
}
