/*
 * Represents one attribute value, identified by an integer id, with a numeric type code that
 * selects the single field holding the value. Each factory method fixes the code for one kind of
 * value. fromJson reads the id, type and value and dispatches to those factories, and toJson
 * writes the same keys back. The type code decides which JSON shape is read or written; the other
 * value fields stay null.
 */
package capture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.BarcodeType;
import app.model.FirmwareVersion;
import json.JsonSerializable;

public final class Attribute implements JsonSerializable {
    public final int id;
    /**
     * Type code: 0 empty, 2 byte, 3 int, 4 integer list, 5 string, 6 firmware version, 7 barcode
     * type, 9 object. Both fromJson and toJson reject type 8.
     */
    public final int type;
    public final List listValue;
    public final Byte byteValue;
    public final Integer intValue;
    public final String stringValue;
    public final BarcodeType payloadValue;
    public final FirmwareVersion deviceRefValue;
    /**
     * Only set for type 9. It is never serialized and is not compared in equals or hashCode.
     */
    public final Object objectValue;

    /**
     * Each factory fills one value slot and passes null for the rest. A null list becomes empty,
     * and every list is copied and wrapped read-only, so listValue is never null and later changes
     * to the caller's list do not show through.
     */
    private Attribute(int id, int type, List listValue, Byte byteValue, Integer intValue, String stringValue, BarcodeType payloadValue, FirmwareVersion deviceRefValue, Object objectValue) {
        if (listValue == null) {
            listValue = Collections.EMPTY_LIST;
        }

        this.id = id;
        this.type = type;
        this.listValue = Collections.unmodifiableList(new ArrayList(listValue));
        this.byteValue = byteValue;
        this.intValue = intValue;
        this.stringValue = stringValue;
        this.payloadValue = payloadValue;
        this.deviceRefValue = deviceRefValue;
        this.objectValue = objectValue;
    }

    public static Attribute empty(int attributeId) {
        return new Attribute(attributeId, 0, null, null, null, null, null, null, null);
    }

    public static Attribute ofByte(int attributeId, Byte value) {
        return new Attribute(attributeId, 2, null, value, null, null, null, null, null);
    }

    public static Attribute ofInt(int attributeId, Integer value) {
        return new Attribute(attributeId, 3, null, null, value, null, null, null, null);
    }

    public static Attribute ofObject(int attributeId, Object value) {
        return new Attribute(attributeId, 9, null, null, null, null, null, null, value);
    }

    public static Attribute ofString(int attributeId, String value) {
        return new Attribute(attributeId, 5, null, null, null, value, null, null, null);
    }

    public static Attribute ofList(int attributeId, List value) {
        return new Attribute(attributeId, 4, value, null, null, null, null, null, null);
    }

    public static Attribute ofPayload(int attributeId, BarcodeType value) {
        return new Attribute(attributeId, 7, null, null, null, null, value, null, null);
    }

    public static Attribute ofDeviceRef(int attributeId, FirmwareVersion deviceRefValue) {
        return new Attribute(attributeId, 6, null, null, null, null, null, deviceRefValue, null);
    }

    /**
     * Widens each signed byte to an Integer in order, so {0x7F, (byte) 0x80} becomes [127, -128].
     * It shares type 4 with ofList, so reading its JSON back gives an equal attribute built by
     * ofList.
     */
    public static Attribute ofBytes(int attributeId, byte[] bytes) {
        List bytesAsIntegers = new ArrayList(bytes.length);
        for (int i = 0; i < bytes.length; ++i) {
            bytesAsIntegers.add((int) bytes[i]);
        }

        return new Attribute(attributeId, 4, bytesAsIntegers, null, null, null, null, null, null);
    }

    /**
     * Needs integer "id" and "type" keys; a missing or non-integer key makes org.json throw
     * JSONException. An unknown type code returns null instead of throwing, so callers must check
     * the result.
     */
    public static Attribute fromJson(JSONObject json) throws JSONException {
        int id = json.getInt("id");
        int type = json.getInt("type");

        switch (type) {
            case 0:
                return empty(id);
            case 2:
                // Narrowing keeps only the low eight bits, so 300 becomes 44 and 255 becomes -1.
                return ofByte(id, ValueParser.toByteValue(json.getInt("value")));
            case 3:
                return ofInt(id, json.getInt("value"));
            case 4:
                return ofList(id, ValueParser.toIntList(json.getJSONArray("value")));
            case 5:
                return ofString(id, json.getString("value"));
            case 6:
                return ofDeviceRef(id, FirmwareVersion.fromJson(json.getJSONObject("value")));
            case 7:
                return ofPayload(id, BarcodeType.fromJson(json.getJSONObject("value")));
            case 8:
                throw new UnsupportedOperationException("Not supported in Capture");
            case 9:
                // Only this attribute id supports the object type
                if (id != 590105) {
                    throw new UnsupportedOperationException("Not supported in Capture");
                }
                // Any "value" in the JSON is not read; a new empty Object is stored instead.
                // Because equality ignores objectValue, two such attributes with this id compare
                // equal.
                return ofObject(id, new Object());
            default:
                return null;
        }
    }

    /**
     * Writes "id" and "type" for every type, and adds "value" only for types 2 through 7, so types
     * 0 and 9 produce no value key. Types 6 and 7 call toJson on the held object, so that object
     * must be non-null.
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("type", type);
            switch (type) {
                case 2:
                    json.put("value", byteValue);
                    break;
                case 3:
                    json.put("value", intValue);
                    break;
                case 4:
                    json.put("value", new JSONArray(listValue));
                    break;
                case 5:
                    json.put("value", stringValue);
                    break;
                case 6:
                    json.put("value", deviceRefValue.toJson());
                    break;
                case 7:
                    json.put("value", payloadValue.toJson());
                    break;
                case 8:
                    throw new UnsupportedOperationException("Not supported in Capture");
                case 9:
                    if (id != 590105) {
                        throw new UnsupportedOperationException("Not supported in Capture");
                    }
            }
            return json;
        } catch (JSONException e) {
            // JSONException is checked but not declared here, so sneakyThrow rethrows it
            // unchanged. The leading throw only lets the method compile without a return.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares id, type and the six typed slots with null-safe checks. objectValue is skipped,
        // matching hashCode, so equal attributes hash alike.
        if (this == obj) return true;
        if (obj == null || Attribute.class != obj.getClass()) return false;

        Attribute that = (Attribute) obj;
        if (this.id != that.id) return false;
        if (this.type != that.type) return false;
        if (this.listValue != null ? !this.listValue.equals(that.listValue) : that.listValue != null) return false;
        if (this.byteValue != null ? !this.byteValue.equals(that.byteValue) : that.byteValue != null) return false;
        if (this.intValue != null ? !this.intValue.equals(that.intValue) : that.intValue != null) return false;
        if (this.stringValue != null ? !this.stringValue.equals(that.stringValue) : that.stringValue != null) return false;
        if (this.payloadValue != null ? !this.payloadValue.equals(that.payloadValue) : that.payloadValue != null) return false;
        return this.deviceRefValue != null ? this.deviceRefValue.equals(that.deviceRefValue) : that.deviceRefValue == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, in the same order, with multiplier 31 and 0 for a null
        // slot.
        int result = this.id;
        result = 31 * result + this.type;
        result = 31 * result + (listValue != null ? listValue.hashCode() : 0);
        result = 31 * result + (byteValue != null ? byteValue.hashCode() : 0);
        result = 31 * result + (intValue != null ? intValue.hashCode() : 0);
        result = 31 * result + (stringValue != null ? stringValue.hashCode() : 0);
        result = 31 * result + (payloadValue != null ? payloadValue.hashCode() : 0);
        result = 31 * result + (deviceRefValue != null ? deviceRefValue.hashCode() : 0);
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static helpers that fromJson uses to turn JSON numbers into the byte and integer-list value
     * forms.
     */
    private static abstract class ValueParser {
        static Byte toByteValue(int i) {
            return castByte(i);
        }

        static List toIntList(JSONArray json) throws JSONException {
            return parseIntList(json);
        }

        private static Byte castByte(int i) {
            return (byte) i;
        }

        /**
         * Reads every element with getInt, so a non-numeric element throws JSONException; an empty
         * array gives an empty list.
         */
        private static List parseIntList(JSONArray json) throws JSONException {
            ArrayList values = new ArrayList(json.length());
            for (int i = 0; i < json.length(); ++i) {
                values.add(json.getInt(i));
            }

            return values;
        }
    }
}
