/*
 * Represents one event: an event id, a numeric type code naming which single value field is used,
 * and a long result. fromJson reads the id, the type, an optional result and the value, then
 * dispatches to the matching factory. toJson writes them back under the same keys. These type
 * codes differ from the attribute ones; for instance, 2 means int here.
 */
package capture;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.DecodedData;
import app.model.DeviceInfo;
import json.JsonSerializable;

public final class Event implements JsonSerializable {
	public final int eventId;
	public final int type;
	/**
	 * Set to 0 when the JSON has no "result" key; toJson always writes it.
	 */
	public final long result;
	public final Byte byteValue;
	public final Integer intValue;
	/**
	 * Only set for type 3, where it holds Byte elements. The list given to the constructor is
	 * stored as is, not copied.
	 */
	public final ArrayList listValue;
	public final String stringValue;
	public final DecodedData dataBlockValue;
	public final DeviceInfo deviceValue;
	
	/**
	 * Each factory passes one value slot and leaves the rest null. The matching type codes are 0
	 * none, 1 byte, 2 int, 3 byte list, 4 string, 5 decoded data and 6 device info.
	 */
	private Event(int eventId, int type, long result, Byte byteValue, Integer intValue,
			ArrayList listValue, String stringValue, DecodedData dataBlockValue, DeviceInfo deviceValue) {
		this.eventId = eventId;
		this.type = type;
		this.result = result;
		this.byteValue = byteValue;
		this.intValue = intValue;
		this.listValue = listValue;
		this.stringValue = stringValue;
		this.dataBlockValue = dataBlockValue;
		this.deviceValue = deviceValue;
	}
	
	public static Event empty(int eventId, long result) {
		return new Event(eventId, 0, result, null, null, null, null, null, null);
	}
	
	public static Event ofByte(int eventId, Byte value, long result) {
		return new Event(eventId, 1, result, value, null, null, null, null, null);
	}
	
	public static Event ofInt(int eventId, Integer value, long result) {
		return new Event(eventId, 2, result, null, value, null, null, null, null);
	}
	
	public static Event ofString(int eventId, String value, long result) {
		return new Event(eventId, 4, result, null, null, null, value, null, null);
	}
	
	public static Event ofBytes(int eventId, ArrayList list, long result) {
		return new Event(eventId, 3, result, null, null, list, null, null, null);
	}
	
	public static Event ofDataBlock(int eventId, DecodedData block, long result) {
		return new Event(eventId, 5, result, null, null, null, null, block, null);
	}
	
	public static Event ofDevice(int eventId, DeviceInfo deviceInfo, long result) {
		return new Event(eventId, 6, result, null, null, null, null, null, deviceInfo);
	}
	
	/**
	 * Narrows each integer element to a byte, so [1, 255, 256] becomes [1, -1, 0]. A non-numeric
	 * element throws JSONException.
	 */
	private static ArrayList parseByteList(JSONArray array) throws JSONException {
		ArrayList list = new ArrayList(array.length());
		for (int i = 0; i < array.length(); ++i) {
			list.add((byte) array.getInt(i));
		}
		
		return list;
	}
	
	/**
	 * Needs integer "id" and "type" keys. An unknown type throws IllegalArgumentException, whereas
	 * Attribute.fromJson returns null in that case.
	 */
	public static Event fromJson(JSONObject json) throws JSONException {
		int eventId = json.getInt("id");
		int type = json.getInt("type");
		long result = json.has("result") ? json.getLong("result") : 0L;
		switch (type) {
			case 0:
				return empty(eventId, result);
			case 1:
				// Only the low eight bits survive the cast, so a value of 384 gives -128.
				return ofByte(eventId, (byte) json.getInt("value"), result);
			case 2:
				return ofInt(eventId, json.getInt("value"), result);
			case 3:
				return ofBytes(eventId, parseByteList(json.getJSONArray("value")), result);
			case 4:
				return ofString(eventId, json.getString("value"), result);
			case 5:
				DecodedData decodedData = DecodedData.fromJson(json.getJSONObject("value"));
				return ofDataBlock(eventId, decodedData, result);
			case 6:
				return ofDevice(eventId, DeviceInfo.fromJson(json.getJSONObject("value")), result);
			default:
				throw new IllegalArgumentException(
						"Event contained a value with an unknown type. Expected value to be a string, a long, a byte, decoded data or a device");
		}
	}
	
	@Override
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("id", eventId);
			json.put("type", type);
			json.put("result", result);

			switch (type) {
				case 1:
					json.put("value", byteValue);
					break;
				case 2:
					json.put("value", intValue);
					break;
				case 3:
					json.put("value", new JSONArray(listValue));
					break;
				case 4:
					json.put("value", stringValue);
					break;
				case 5:
					json.put("value", dataBlockValue.toJson());
					break;
				case 6:
					json.put("value", deviceValue.toJson());
			}

			return json;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || Event.class != obj.getClass()) return false;
		
		Event event = (Event) obj;
		if (eventId != event.eventId) return false;
		if (type != event.type) return false;
		if (result != event.result) return false;
		if (!Objects.equals(byteValue, event.byteValue)) return false;
		if (!Objects.equals(intValue, event.intValue)) return false;
		if (!Objects.equals(listValue, event.listValue)) return false;
		if (!Objects.equals(stringValue, event.stringValue)) return false;
		if (!Objects.equals(dataBlockValue, event.dataBlockValue)) return false;
		return Objects.equals(deviceValue, event.deviceValue);
	}
	
	@Override
	public int hashCode() {
		// Accumulates in a long, then folds the high and low halves into an int through
		// Long.hashCode. result is left out; equal events still hash alike, because equals checks
		// every field hashed here.
		long result = eventId;
		result = 31 * result + type;
		result = result * 31 + (byteValue != null ? byteValue.hashCode() : 0);
		result = result * 31 + (intValue != null ? intValue.hashCode() : 0);
		result = result * 31 + (listValue != null ? listValue.hashCode() : 0);
		result = 31 * result + (stringValue != null ? stringValue.hashCode() : 0);
		result = 31 * result + (dataBlockValue != null ? dataBlockValue.hashCode() : 0);
		result = 31 * result + (deviceValue != null ? deviceValue.hashCode() : 0);
		return Long.valueOf(result).hashCode();
	}
	
	/**
	 * Returns 0 when no byte is held, so callers cannot tell an absent value from a zero byte;
	 * getIntValue below works the same way.
	 */
	public byte getByteValue() {
		return byteValue != null ? byteValue : 0;
	}
	
	public DecodedData getDataBlockValue() {
		return dataBlockValue;
	}
	
	public int getEventId() {
		return eventId;
	}
	
	public int getIntValue() {
		return intValue != null ? intValue : 0;
	}
	
	public String getStringValue() {
		return stringValue;
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
