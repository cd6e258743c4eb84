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
    public static String getString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return json.isNull(key) ? defaultValue : json.optLong(key, defaultValue);
    }

    /** The long under key, or null when the key is missing or null. */
    public static Long getLong(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getLong(key);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return json.isNull(key) ? defaultValue : json.optBoolean(key, defaultValue);
    }

    /** The array under key, or an empty one when it is missing. */
    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    /** Ids as a JSON array; with skipZero, ids of 0 are left out. */
    public static JSONArray toJsonArray(Iterable<Long> ids, boolean skipZero) {
        JSONArray array = new JSONArray();
        for (Long id : ids) {
            if (!skipZero || id != 0L) {
                array.put(id);
            }
        }
        return array;
    }

    /** The ids under key; a missing key gives an empty array, or null when emptyIfMissing is false. */
    public static long[] optLongArray(JSONObject json, String key, boolean emptyIfMissing) throws JSONException {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return emptyIfMissing ? new long[0] : null;
        }
        long[] result = new long[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.getLong(i);
        }
        return result;
    }
    /** The text under key, or null when the key is missing, null or empty. */
    public static String getOptionalString(JSONObject json, String key) {
        String value = json.isNull(key) ? null : json.optString(key, null);
        return value == null || value.isEmpty() ? null : value;
    }
}
