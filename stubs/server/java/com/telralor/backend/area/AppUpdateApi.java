package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Routes;

import java.util.Arrays;

/**
 * The Android update check: the newest release (table {@code appVersions}) is offered when it is newer
 * than the version the app sends ("v3.0.1"); its package is served as a file of the release's size.
 * The stats key {@code hasNewVersion} tells the same for the version in the request's header.
 */
public class AppUpdateApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("api/update-android-version", call -> {
            JSONObject newest = newer(call, call.need("version"));
            JSONObject data = new JSONObject(true);
            data.put("orUpdate", newest != null);
            if (newest != null) {
                data.put("newVersion", newest.getString("version"));
                data.put("newVersionFileSizeInKB", newest.getLongValue("sizeInKB"));
                data.put("newVersionNote", newest.getString("note"));
                data.put("newVersionURL", packageUrl(call, newest));
            }
            return data;
        });
        // The stats read the version the app sends in its "version" header ("3.0.1").
        routes.stat("hasNewVersion", call -> call.header("version") != null && newer(call, call.header("version")) != null);
    }

    /** The newest release when it is newer than the version, else null. */
    private static JSONObject newer(Call call, String current) {
        JSONObject newest = null;
        for (JSONObject release : call.state.table("appVersions")) {
            if (newest == null || compare(release.getString("version"), newest.getString("version")) > 0) {
                newest = release;
            }
        }
        return newest != null && compare(newest.getString("version"), current) > 0 ? newest : null;
    }

    /** The release's package, kept once per state and served at /files/. */
    private static String packageUrl(Call call, JSONObject release) {
        String url = release.getString("url");
        if (url == null) {
            byte[] bytes = new byte[release.getIntValue("sizeInKB") * 1024];
            Arrays.fill(bytes, (byte) 'A');
            url = call.keep(new Call.Upload("telralor-" + release.getString("version") + ".apk",
                    "application/vnd.android.package-archive", bytes));
            release.put("url", url);
        }
        return url;
    }

    /** Compares "v3.0.1"-style versions number by number. */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
