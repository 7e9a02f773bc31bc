/*
 * Measures and empties the app's cache directory: getFolderSize walks the tree recursively adding
 * file lengths, formatSize turns the byte count into KB, MB or GB text, and deleteContents removes
 * everything beneath the directory while leaving the directory itself.
 */
package com.telralor.android.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用内部缓存（getCacheDir）的大小统计与清理。
 */
public class FileUtil {

    public static long getCacheSize(Context context) {
        return getFolderSize(context.getCacheDir());
    }

    /**
     * 缓存大小的显示文本，例如 "0KB"、"12.5KB"、"3.2MB"。
     */
    public static String calculateCacheSize(Context context) {
        return formatSize(getCacheSize(context));
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    static String formatSize(long size) {
        double kb = size / 1024d;
        // Units step up by 1024: 512 bytes gives "0.5KB", while 1048576 bytes is 1024 KB and so
        // falls through to "1MB".
        if (kb < 1024) {
            return size == 0 ? "0KB" : new DecimalFormat("0.#").format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new DecimalFormat("0.#").format(mb) + "MB";
        }
        return new DecimalFormat("0.##").format(mb / 1024) + "GB";
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the path cannot be listed, which counts as zero bytes.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are emptied first because File.delete does not remove a non-empty
            // directory.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
