/*
 * Immutable device descriptor holding type, guid, name and uniqueId, with conversion to and from
 * JSON. fromJson requires type, guid and name and throws JSONException if any of them is missing,
 * while uniqueId falls back to "" through optString. EMPTY holds type 0 and empty strings.
 */
package app.model;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;

public final class DeviceInfo implements JsonSerializable {
    public static final DeviceInfo EMPTY = new DeviceInfo(0, "", "", "");

    public final int type;
    public final String guid;
    public final String name;
    public final String uniqueId;

    public static DeviceInfo fromJson(JSONObject json) throws JSONException {
        return new DeviceInfo(
                json.getInt("type"),
                json.getString("guid"),
                json.getString("name"),
                json.optString("uniqueId")
        );
    }

    @Override
    @SneakyThrows
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("guid", guid);
        json.put("type", type);
        json.put("uniqueId", uniqueId);
        return json;
    }

    /**
     * No null checks are made here. equals and hashCode call methods on guid, name and uniqueId,
     * so each of them must be non-null.
     */
    public DeviceInfo(int type, String guid, String name, final String uniqueId) {
        this.type = type;
        this.guid = guid;
        this.name = name;
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final DeviceInfo o = (DeviceInfo) other;
        if (type != o.type) {
            return false;
        }
        if (!guid.equals(o.guid)) {
            return false;
        }
        if (!uniqueId.equals(o.uniqueId)) {
            return false;
        }
        return name.equals(o.name);
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields that equals compares, so equal instances hash alike.
        int result = type;
        result = 31 * result + guid.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + uniqueId.hashCode();
        return result;
    }
}
