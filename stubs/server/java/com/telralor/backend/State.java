package com.telralor.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Everything the backend knows, in memory: tables of records (one per entity type, seeded from the
 * {@code backend/*.json} files), the login sessions, the SMS codes and uploaded files. Handlers read
 * and change the records, so what one call changes the next call sees. Ids and foreign keys are
 * compared as text, so 101 and "101" are the same id.
 */
public final class State {

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Call.Upload> files = new HashMap<>();
    private final Sms sms = new Sms();

    /** Drops everything and loads the seed files again; each file maps table names to records. */
    void load(List<String> seeds) {
        tables.clear();
        sessions.clear();
        files.clear();
        sms.clear();
        for (String seed : seeds) {
            JSONObject file = JSON.parseObject(seed, Feature.OrderedField);
            for (Map.Entry<String, Object> entry : file.entrySet()) {
                for (Object record : (JSONArray) entry.getValue()) {
                    table(entry.getKey()).add((JSONObject) record);
                }
            }
        }
    }

    /** The records of a table, in seed and insertion order; an unknown table is empty. */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : table(table)) {
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The records whose field equals the value. */
    public List<JSONObject> where(String table, String field, Object value) {
        return where(table, r -> same(r.get(field), value));
    }

    /** The first record whose field equals the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        List<JSONObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record, giving it the next numeric id when it has none. */
    public JSONObject insert(String table, JSONObject record) {
        if (record.get("id") == null) {
            long max = 0;
            for (JSONObject r : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(String.valueOf(r.get("id"))));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part in numbering
                }
            }
            record.put("id", max + 1);
        }
        table(table).add(record);
        return record;
    }

    public boolean delete(String table, JSONObject record) {
        return table(table).remove(record);
    }

    public static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** A new ordered object holding the named fields of the record (absent ones stay absent). */
    public static JSONObject pick(JSONObject record, String... fields) {
        JSONObject copy = new JSONObject(true);
        for (String field : fields) {
            if (record.containsKey(field)) {
                copy.put(field, record.get(field));
            }
        }
        return copy;
    }

    /** Starts a session for the employee and returns its token; earlier sessions of the employee end. */
    public String login(Object uid) {
        sessions.values().removeIf(u -> same(u, uid));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, String.valueOf(uid));
        return token;
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    /** The uid whose session the token opens, or null. */
    public String session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public Sms sms() {
        return sms;
    }

    /** Keeps an uploaded file under a new name and returns that name (served at /files/&lt;name&gt;). */
    public String keep(Call.Upload upload) {
        String name = UUID.randomUUID().toString().replace("-", "") + extension(upload.filename());
        files.put(name, upload);
        return name;
    }

    Call.Upload file(String name) {
        return files.get(name);
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot);
    }
}
