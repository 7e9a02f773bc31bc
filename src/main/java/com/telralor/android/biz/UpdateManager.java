/*
 * Runs the in-app upgrade flow. showNoticeDialog offers the new version. Accepting it calls
 * downloadApk, which queues the installer on a ThinDownloadManager and shows a non-cancellable
 * progress dialog. On completion it opens the saved file with the system package installer. A
 * failed download or a failed install launch ends in the failure dialog of showLatestOrFailDialog.
 * initDownloader creates the download manager lazily, and downloadApk calls it if it has not run,
 * so callers need no set order of setup calls.
 */
package com.telralor.android.biz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telralor.android.download.DownloadTask;
import com.telralor.android.download.DownloadTaskIDCreator;
import com.telralor.android.download.Env;
import com.telralor.android.download.MD5DownloadTaskIDCreator;
import com.telralor.android.model.AppUpdate;
import com.telralor.android.view.IOSAlertDialog;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.Locale;

/**
 * App 版本更新：提示新版本，下载安装包到 Env.ROOT_DIR 并显示进度，下载完成后打开安装。
 * 下载目录在 SD 卡上，所以调用方在有写 SD 卡权限时才 initDownloader。
 */
public class UpdateManager {

    private static UpdateManager instance;

    private final DownloadTaskIDCreator mTaskIDCreator = new MD5DownloadTaskIDCreator();

    private ThinDownloadManager mDownloadManager;

    private UpdateManager() {
    }

    /**
     * Made on the first call and then reused, so the download manager it holds lasts as long as
     * the static field.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * 初始化下载器并建好下载目录
     */
    public void initDownloader(Activity activity) {
        if (mDownloadManager == null) {
            mDownloadManager = new ThinDownloadManager();
        }
        // The directory is checked and created on each call, even when the manager already exists,
        // so a folder removed since the last call is made again.
        File dir = new File(Env.ROOT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 新版本提示框：版本号、更新说明和安装包大小，"立即更新"开始下载
     */
    public void showNoticeDialog(final Activity activity, final AppUpdate appUpdate) {
        // Size is given in KB and shown in MB with two decimals, e.g. 5120 KB gives 5120 / 1024 =
        // 5.00M; a null note becomes an empty line above it.
        String message = String.format(Locale.CHINA, "%s\n\n新版本大小：%.2fM",
                appUpdate.getNewVersionNote() == null ? "" : appUpdate.getNewVersionNote(),
                appUpdate.getNewVersionFileSizeInKB() / 1024f);
        new IOSAlertDialog(activity).builder()
                .setTitle("发现新版本 " + appUpdate.getNewVersion())
                .setMessage(message)
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadApk(activity, appUpdate);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * @param type 0：已是最新版本；其他：更新失败
     */
    public void showLatestOrFailDialog(Activity activity, int type) {
        new IOSAlertDialog(activity).builder()
                .setTitle("版本更新")
                .setMessage(type == 0 ? "当前已是最新版本" : "新版本下载失败，请稍后再试")
                .setPositiveButton("确定", null)
                .show();
    }

    private void downloadApk(final Activity activity, AppUpdate appUpdate) {
        if (mDownloadManager == null) {
            initDownloader(activity);
        }
        DownloadTask task = new DownloadTask();
        task.setUrl(appUpdate.getNewVersionURL());
        // The id comes from mTaskIDCreator given a task holding only the URL, and it also names
        // the apk file, so its file name depends on that task alone.
        task.setId(mTaskIDCreator.createId(task));
        final File apk = new File(Env.ROOT_DIR, task.getId() + ".apk");

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setMax(100);
        // Not cancellable, so the user waits until the listener dismisses it on success or
        // failure.
        progressDialog.setCancelable(false);
        progressDialog.show();

        DownloadRequest request = new DownloadRequest(Uri.parse(task.getUrl()))
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(Uri.parse(apk.getPath()))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        progressDialog.dismiss();
                        installApk(activity, apk);
                    }

                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                        progressDialog.dismiss();
                        showLatestOrFailDialog(activity, 1);
                    }

                    @Override
                    public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                        // progress is a percentage, matching the dialog's max of 100.
                        progressDialog.setProgress(progress);
                    }
                });
        mDownloadManager.add(request);
    }

    private void installApk(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If no app can handle the installer intent, the user sees the same failure dialog as
            // for a failed download.
            showLatestOrFailDialog(activity, 1);
        }
    }
}
