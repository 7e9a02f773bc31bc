/*
 * Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no registry serves. Downloads
 * each request over HTTP on worker threads (higher priority first) into its destination file,
 * trying again as its retry policy allows, and reports progress, completion or failure to the
 * request's listener on the main thread.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads each request on up to three pooled threads, taking higher priority first and then
 * lower id, so HIGH id 5 runs before NORMAL id 2. Data goes to a ".part" file that is then renamed
 * onto the destination. A status outside 2xx, or an IOException, uses up one attempt, and
 * maxRetries 1 allows two in all. Only the last code and message reach onDownloadFailed.
 */
public class ThinDownloadManager {

    private static final int THREADS = 3;

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public ThinDownloadManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the download and returns its id. */
    public int add(DownloadRequest request) {
        request.id = nextId.getAndIncrement();
        executor.execute(new Task(request));
        return request.id;
    }

    /** Lets the queued downloads finish, then ends the worker threads; nothing more can be added. */
    public void release() {
        // Unlike the library's release, which cancels pending requests, shutdown still runs every
        // queued download and calls its listener.
        executor.shutdown();
    }

    private class Task implements Runnable, Comparable<Task> {
        private final DownloadRequest request;
        private int lastProgress = -1;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : request.id - other.request.id;
        }

        @Override
        public void run() {
            int code = 0;
            String message = null;
            for (int attempt = 0; attempt <= request.retryPolicy.maxRetries; attempt++) {
                try {
                    code = download();
                    if (code == 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                request.listener.onDownloadComplete(request.id);
                            }
                        });
                        return;
                    }
                    message = "HTTP " + code;
                } catch (IOException e) {
                    code = 0;
                    message = e.toString();
                }
            }
            final int errorCode = code;
            final String errorMessage = message;
            post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onDownloadFailed(request.id, errorCode, errorMessage);
                }
            });
        }

        /** Returns 0 once the file is written, or the HTTP status the server answered instead. */
        private int download() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            connection.setConnectTimeout(request.retryPolicy.timeoutMs);
            connection.setReadTimeout(request.retryPolicy.timeoutMs);
            try {
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    return status;
                }
                final long total = connection.getContentLength();
                File file = new File(request.destination.getPath());
                File part = new File(file.getPath() + ".part");
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                long done = 0;
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        progress(total, done);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!part.renameTo(file) && !(file.delete() && part.renameTo(file))) {
                    throw new IOException("cannot write " + file);
                }
                return 0;
            } finally {
                connection.disconnect();
            }
        }

        private void progress(final long total, final long done) {
            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
            if (percent == lastProgress) {
                return;
            }
            lastProgress = percent;
            post(new Runnable() {
                @Override
                public void run() {
                    request.listener.onProgress(request.id, total, done, percent);
                }
            });
        }

        private void post(Runnable callback) {
            if (request.listener != null) {
                mainHandler.post(callback);
            }
        }
    }
}
