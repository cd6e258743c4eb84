/*
 * Represents a JSON-RPC error with a code, a message and optional data, built either directly or
 * by fromJson from a JSON error member. Data is converted to a JSONObject at construction, and
 * toJson writes all three fields back out. A fixed table supplies a message when only a code is
 * given. Equality and hashing depend on the code alone.
 */
package app.jsonrpc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;
import app.json3.JsonWrapper;
import util.MapUtils;

public final class JsonRpcError implements JsonSerializable {
    private static final Map ERROR_MESSAGES;
    private final int code;
    private final String message;
    private final JSONObject data;

    static {
        // int keys box to Integer, matching the boxed code used for lookup; the unmodifiable
        // wrapper makes later puts throw UnsupportedOperationException.
        Map map = new HashMap();
        map.put(1, "Wait timeout");
        map.put(-32700, "Parse error");
        map.put(-32600, "Invalid request");
        map.put(-32601, "Method not found");
        map.put(-32602, "Invalid method parameter(s)");
        map.put(-32603, "Internal error");
        map.put(-32500, "Connection error");

        ERROR_MESSAGES = Collections.unmodifiableMap(map);
    }

    /**
     * For example, code -32601 maps to "Method not found" in the table, and the empty string is
     * passed as the default for codes outside it.
     */
    public JsonRpcError(int code) {
        this(code, (String) MapUtils.getOrDefault(ERROR_MESSAGES, code, ""));
    }

    public JsonRpcError(int code, String message) {
        this(code, message, null);
    }

    public JsonRpcError(int code, String message, JsonSerializable data) {
        this.code = code;
        this.message = message;

        JSONObject dataJson = null;

        if (data != null) {
            dataJson = data.toJson();
        }

        this.data = dataJson;
    }

    /**
     * getInt throws JSONException when the code is missing or not numeric, and a missing message
     * gets placeholder text; data is wrapped even when absent, so the constructor always calls
     * toJson on a wrapper.
     */
    public static JsonRpcError fromJson(JSONObject json) throws JSONException {
        int code = json.getInt("code");
        String message = json.optString("message", "Unknown - no message provided");
        JSONObject data = json.optJSONObject("data");

        return new JsonRpcError(code, message, new JsonWrapper(data));
    }

    /**
     * A null data leaves the data key out, and null is returned if org.json throws.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = null;

        try {
            json = (new JSONObject()).put("code", this.code).put("message", this.message).put("data", this.data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Checks if an object is equal to this one. If one object is an instance of
     * JsonRpcError and they have the same error code, they are considered
     * equal.
     *
     * @param object another object to check for equality
     * @return true if objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object object) {

        // Is the same object?
        if (this == object) {
            return true;
        }

        // Is null or different class?
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        JsonRpcError that = (JsonRpcError) object;

        return code == that.code;
    }


    /**
     * Returns the code alone, which keeps hashing consistent with equals comparing only the code.
     */
    @Override
    public int hashCode() {
        int result = code;

        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);

        return code;
    }

}
