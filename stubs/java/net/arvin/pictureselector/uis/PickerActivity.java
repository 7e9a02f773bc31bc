/*
 * Stand-in for pictureselector (net.arvin.pictureselector), which no registry serves: the screen
 * that would show the gallery or camera. It shows nothing; it copies the image file named by the
 * system property "pictureselector.image" into the picker's cache and finishes with RESULT_OK and
 * that copy as an ImageEntity list under the extra "key2", or with RESULT_CANCELED when no
 * readable file is named.
 */
package net.arvin.pictureselector.uis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.arvin.pictureselector.entities.ImageEntity;
import net.arvin.pictureselector.utils.PSConfigUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PickerActivity extends Activity {

    private static final String IMAGE_PROPERTY = "pictureselector.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(IMAGE_PROPERTY);
        File image = path != null ? new File(path) : null;
        setResult(RESULT_CANCELED);
        if (image != null && image.isFile()) {
            try {
                File dir = PSConfigUtil.cacheDir(getCacheDir());
                dir.mkdirs();
                File copy = new File(dir, System.currentTimeMillis() + "_" + image.getName());
                copy(image, copy);
                ArrayList<ImageEntity> picked = new ArrayList<>();
                picked.add(new ImageEntity(copy.getPath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("key2", picked));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
