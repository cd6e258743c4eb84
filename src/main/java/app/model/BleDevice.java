/*
 * Immutable BLE device descriptor that is written to and read from JSON under the keys name,
 * identifierUUID and serviceUUID. fromJson substitutes "" for each absent key, so parsing an
 * object with none of them yields a value equal to EMPTY.
 */
package app.model;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;

public final class BleDevice implements JsonSerializable {
    public static final BleDevice EMPTY = new BleDevice("", "", "");

    public final String name;
    public final String identifier;
    public final String serviceUuid;

    public static BleDevice fromJson(JSONObject json) throws JSONException {
        final String id = json.has("identifierUUID") ? json.getString("identifierUUID") : "";
        final String name = json.has("name") ? json.getString("name") : "";
        final String serviceUuid = json.has("serviceUUID") ? json.getString("serviceUUID") : "";
        return new BleDevice(name, id, serviceUuid);
    }

    @Override
    @SneakyThrows
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("identifierUUID", identifier);
        json.put("serviceUUID", serviceUuid);
        return json;
    }

    /**
     * No null checks are made here. equals and hashCode call methods on all three fields, so
     * callers must pass non-null strings.
     */
    public BleDevice(String name, String identifier, String serviceUuid) {
        this.name = name;
        this.identifier = identifier;
        this.serviceUuid = serviceUuid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final BleDevice o = (BleDevice) other;
        if (!identifier.equals(o.identifier)) {
            return false;
        }
        if (!serviceUuid.equals(o.serviceUuid)) {
            return false;
        }
        return name.equals(o.name);
    }

    @Override
    public int hashCode() {
        // The hash combines the same three fields that equals compares, so equal devices hash
        // alike.
        int result = identifier.hashCode();
        result = 31 * result + serviceUuid.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }
}
