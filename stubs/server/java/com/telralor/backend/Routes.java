package com.telralor.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the areas register: the paths they answer and the stats keys they compute. A path is written
 * as the app passes it to ApiHttpClient.post ("/passport/login", "api/update-android-version"); a
 * segment in braces ("/sms/send-sms/{type}") matches any one segment, and a path without braces wins
 * over one with them.
 */
public final class Routes {

    /** Answers a call: the returned object (or null) becomes {@code data}; a {@link Fail} becomes the code. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Computes one /helper/get-stats-info key for the calling employee. */
    public interface Stat {
        Object value(Call call);
    }

    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> patterns = new LinkedHashMap<>();
    private final Map<String, Stat> stats = new LinkedHashMap<>();

    public void post(String path, Handler handler) {
        Handler old = (path.contains("{") ? patterns : exact).put(path, handler);
        if (old != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    public void stat(String key, Stat stat) {
        if (stats.put(key, stat) != null) {
            throw new IllegalStateException("stats key registered twice: " + key);
        }
    }

    Stat stat(String key) {
        return stats.get(key);
    }

    List<String> statKeys() {
        return new ArrayList<>(stats.keySet());
    }

    Handler find(String path, Map<String, String> pathParams) {
        Handler handler = exact.get(path);
        if (handler != null) {
            return handler;
        }
        String[] segments = path.split("/", -1);
        for (Map.Entry<String, Handler> entry : patterns.entrySet()) {
            String[] wanted = entry.getKey().split("/", -1);
            if (wanted.length != segments.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < wanted.length && match; i++) {
                if (wanted[i].startsWith("{") && wanted[i].endsWith("}")) {
                    found.put(wanted[i].substring(1, wanted[i].length() - 1), segments[i]);
                } else {
                    match = wanted[i].equals(segments[i]);
                }
            }
            if (match) {
                pathParams.putAll(found);
                return entry.getValue();
            }
        }
        return null;
    }
}
