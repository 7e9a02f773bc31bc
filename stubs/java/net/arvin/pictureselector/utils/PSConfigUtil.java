/*
 * Stand-in for pictureselector (net.arvin.pictureselector), which no registry serves. The real
 * picker shows the device's gallery or camera; here there is neither. showSelector and
 * showTakePhotoAndCrop start PickerActivity for a result, and it answers with the image file
 * named by the system property "pictureselector.image" (set by whoever drives the app), or with
 * no image when none is named. clearCache deletes the copies the picker handed out.
 */
package net.arvin.pictureselector.utils;

import android.app.Activity;
import android.content.Intent;

import net.arvin.pictureselector.uis.PickerActivity;

import java.io.File;

public class PSConfigUtil {

    private static final PSConfigUtil INSTANCE = new PSConfigUtil();
    private static File cacheDir;

    private boolean canCrop;
    private boolean canTakePhoto;
    private int maxCount = 9;

    public static PSConfigUtil getInstance() {
        return INSTANCE;
    }

    public PSConfigUtil setCanCrop(boolean crop) {
        canCrop = crop;
        return this;
    }

    public PSConfigUtil setCanTakePhoto(boolean takePhoto) {
        canTakePhoto = takePhoto;
        return this;
    }

    public PSConfigUtil setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public void showSelector(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), requestCode);
    }

    public void showTakePhotoAndCrop(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), requestCode);
    }

    /** Where PickerActivity keeps the copies it hands out. */
    public static synchronized File cacheDir(File appCacheDir) {
        if (cacheDir == null) {
            cacheDir = new File(appCacheDir, "pictureselector");
        }
        return cacheDir;
    }

    public static synchronized void clearCache() {
        File[] files = cacheDir != null ? cacheDir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
