package com.telralor.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request as a handler sees it: the form fields (urlencoded or multipart, plus the query),
 * uploaded files, the path parameters, the session behind the {@code token} and the platform named by
 * {@code companyPlatformId}.
 */
public final class Call {

    public record Upload(String filename, String contentType, byte[] bytes) {
    }

    public final State state;
    private final Routes routes;
    private final String origin;
    private final Headers headers;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    final Map<String, String> pathParams = new HashMap<>();
    String cookie;
    String newCookie;

    Call(State state, Routes routes, String origin, Headers headers, byte[] body, String query) {
        this.state = state;
        this.routes = routes;
        this.origin = origin;
        this.headers = headers;
        String contentType = headers.getFirst("Content-Type");
        if (query != null) {
            parseUrlEncoded(query);
        }
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    // ---- parameters ----

    /** The first value of the field, or null. */
    public String str(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The field's value; a missing or empty field breaks the rule. */
    public String need(String name) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail("缺少参数：" + name);
        }
        return value.trim();
    }

    public int integer(String name, int fallback) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数格式错误：" + name);
        }
    }

    /** The requested page, 1 when absent. */
    public int page() {
        return Math.max(1, integer("page", 1));
    }

    /** "true"/"1" or "false"/"0"; null when absent. */
    public Boolean bool(String name) {
        String value = str(name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * A list field in any form a client sends it: indexed {@code name[0]}, {@code name[1]}, ...
     * (how the app's HTTP library sends a List), repeated {@code name} or {@code name[]}, or one
     * value holding a JSON array.
     */
    public List<String> list(String name) {
        List<String> values = new ArrayList<>();
        TreeMap<Integer, String> indexed = new TreeMap<>();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key.equals(name) || key.equals(name + "[]")) {
                values.addAll(entry.getValue());
            } else if (key.startsWith(name + "[") && key.endsWith("]")) {
                try {
                    indexed.put(Integer.parseInt(key.substring(name.length() + 1, key.length() - 1)), entry.getValue().get(0));
                } catch (NumberFormatException ignored) {
                    // name[key] of a map, not a list
                }
            }
        }
        values.addAll(indexed.values());
        if (values.size() == 1 && values.get(0).trim().startsWith("[")) {
            List<String> items = new ArrayList<>();
            for (Object item : JSON.parseArray(values.get(0))) {
                items.add(item instanceof String ? (String) item : JSON.toJSONString(item));
            }
            return items;
        }
        return values;
    }

    /** A field holding JSON text (an object or array), parsed; null when absent. */
    public Object json(String name) {
        String value = str(name);
        return value == null || value.isEmpty() ? null : JSON.parse(value);
    }

    public Upload file(String name) {
        return files.get(name);
    }

    /** The first value of a request header (the app sends its {@code version} this way), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The value of a {@code {name}} segment of the registered path. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    // ---- session and platform ----

    /** The {@code token} field, or the session cookie when the request carries no token. */
    public String token() {
        String token = str("token");
        return token == null || token.isEmpty() ? cookie : token;
    }

    /** Also hands the session's token back as a cookie, which the app's cookie store sends with later calls. */
    public void sessionCookie(String token) {
        newCookie = token;
    }

    /** The employee the token belongs to; a missing or unknown token answers 40000. */
    public JSONObject user() {
        JSONObject user = state.find("employees", "uid", state.session(token()));
        if (user == null) {
            throw new Fail(Fail.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    public String uid() {
        return user().getString("uid");
    }

    /** The {@code companyPlatformId} sent with the request, or null. */
    public String platformId() {
        String id = str("companyPlatformId");
        return id == null || id.isEmpty() ? null : id;
    }

    /** The employee's record on the requested platform; it must exist and be active. */
    public JSONObject membership() {
        String uid = uid();
        String platformId = platformId();
        if (platformId == null) {
            throw new Fail("请先选择企业平台");
        }
        List<JSONObject> found = state.where("employeePlatforms",
                r -> State.same(r.get("uid"), uid) && State.same(r.get("companyPlatformId"), platformId));
        if (found.isEmpty() || found.get(0).getIntValue("isActive") != 1) {
            throw new Fail("您尚未激活该企业平台");
        }
        return found.get(0);
    }

    /** The requested platform, when the employee is active on it. */
    public JSONObject platform() {
        return state.find("companyPlatforms", "id", membership().get("companyPlatformId"));
    }

    /** The value of a stats key as its area computes it, or null when no area knows the key. */
    public Object stat(String key) {
        Routes.Stat stat = routes.stat(key);
        return stat == null ? null : stat.value(this);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String keep(Upload upload) {
        return origin + "/files/" + state.keep(upload);
    }

    // ---- parsing ----

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start, Math.max(start, next - 2)); // CRLF before it
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (split >= 0) {
                String head = new String(part, 0, split, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(part, split + 4, part.length);
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                if (filename != null) {
                    String type = null;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    files.put(name, new Upload(filename, type, content));
                } else if (name != null) {
                    add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String headerParam(String head, String param) {
        String key = " " + param + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            key = ";" + param + "=\"";
            i = head.indexOf(key);
        }
        return i < 0 ? null : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
