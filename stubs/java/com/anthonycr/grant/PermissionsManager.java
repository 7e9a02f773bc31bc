/*
 * Stand-in for grant (com.anthonycr.grant), which no registry serves. Asks the framework for the
 * permissions that are not yet granted and, when the activity hands the answer back through
 * notifyPermissionsChange, tells each waiting action: onDenied for the first permission refused,
 * onGranted once all of its permissions are granted.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final Map<PermissionsResultAction, Set<String>> pending = new LinkedHashMap<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        // Only the framework check decides here, unlike grant, whose hasPermission also counts a
        // permission the platform does not define as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for every permission the manifest declares that is not granted yet. */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        String[] declared = new String[0];
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared = info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        requestPermissionsIfNecessaryForResult(activity, declared, action);
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pending.put(action, new HashSet<>(missing));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] results) {
        Map<PermissionsResultAction, String> answered = new LinkedHashMap<>();
        Iterator<Map.Entry<PermissionsResultAction, Set<String>>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<PermissionsResultAction, Set<String>> entry = it.next();
            String denied = null;
            for (int i = 0; i < permissions.length && i < results.length && denied == null; i++) {
                if (entry.getValue().contains(permissions[i])) {
                    if (results[i] == PackageManager.PERMISSION_GRANTED) {
                        entry.getValue().remove(permissions[i]);
                    } else {
                        denied = permissions[i];
                    }
                }
            }
            if (denied != null || entry.getValue().isEmpty()) {
                it.remove();
                answered.put(entry.getKey(), denied);
            }
        }
        for (Map.Entry<PermissionsResultAction, String> entry : answered.entrySet()) {
            if (entry.getValue() != null) {
                entry.getKey().onDenied(entry.getValue());
            } else {
                entry.getKey().onGranted();
            }
        }
    }
}
