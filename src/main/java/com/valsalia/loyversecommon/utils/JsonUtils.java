package com.valsalia.loyversecommon.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads of the legacy server's JSON (org.json) with a fallback: a key that is absent or holds JSON
 * null yields the default. Numbers and booleans given as strings are read the way JSONObject reads
 * them.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    private static boolean absent(JSONObject json, String key) {
        return json == null || !json.has(key) || json.isNull(key);
    }

    /** The value under key in the type of the default (String, Long, Integer, Boolean, Double). */
    @SuppressWarnings("unchecked")
    public static <T> T getOrDefault(JSONObject json, String key, T defaultValue) {
        if (absent(json, key)) return defaultValue;
        if (defaultValue instanceof String) return (T) json.optString(key, (String) defaultValue);
        if (defaultValue instanceof Long) return (T) Long.valueOf(json.optLong(key, (Long) defaultValue));
        if (defaultValue instanceof Integer) return (T) Integer.valueOf(json.optInt(key, (Integer) defaultValue));
        if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(json.optBoolean(key, (Boolean) defaultValue));
        if (defaultValue instanceof Double) return (T) Double.valueOf(json.optDouble(key, (Double) defaultValue));
        return (T) json.opt(key);
    }

    /** Same as getOrDefault. */
    public static <T> T optValue(JSONObject json, String key, T defaultValue) {
        return getOrDefault(json, key, defaultValue);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return optString(json, key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return optInt(json, key, defaultValue);
    }

    public static String optString(JSONObject json, String key, String defaultValue) {
        return absent(json, key) ? defaultValue : json.optString(key, defaultValue);
    }

    public static long optLong(JSONObject json, String key, long defaultValue) {
        return absent(json, key) ? defaultValue : json.optLong(key, defaultValue);
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        return absent(json, key) ? defaultValue : json.optInt(key, defaultValue);
    }

    public static boolean optBoolean(JSONObject json, String key, boolean defaultValue) {
        return absent(json, key) ? defaultValue : json.optBoolean(key, defaultValue);
    }

    /** The array under key, or null when absent or not an array. */
    public static JSONArray optJSONArray(JSONObject json, String key) {
        return absent(json, key) ? null : json.optJSONArray(key);
    }

    /** The long under the first of keys that is present, or 0 when none is. */
    public static long optLongFromKeys(JSONObject json, String[] keys) {
        for (String key : keys) {
            if (!absent(json, key)) return json.optLong(key, 0L);
        }
        return 0L;
    }

    /** The long under the first of keys that is present; none present throws JSONException. */
    public static long getLongByKeys(JSONObject json, String[] keys) throws JSONException {
        for (String key : keys) {
            if (!absent(json, key)) return json.getLong(key);
        }
        throw new JSONException("No value for any of " + String.join(", ", keys));
    }
}
