/*
 * Holds a public, mutable static path to the update folder on external storage.
 */
package com.telralor.android.download;

import android.os.Environment;

import java.io.File;

public class Env {

    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "EasyMeeting/Update/";

}
