/*
 * Pairs an integer handle with an Event and serializes both, as "handle" and a nested "event"
 * object.
 */
package capture;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;

public final class HandledEvent implements JsonSerializable {
	public final int handle;
	public final Event event;
	
	/**
	 * event must be non-null, because toJson, equals and hashCode all call methods on it without a
	 * check.
	 */
	private HandledEvent(int handle, Event event) {
		this.handle = handle;
		this.event = event;
	}
	
	public static HandledEvent of(int handle, Event event) {
		return new HandledEvent(handle, event);
	}
	
	@Override
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("handle", handle);
			json.put("event", event.toJson());
			return json;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || HandledEvent.class != obj.getClass()) return false;
		
		HandledEvent that = (HandledEvent) obj;
		if (handle != that.handle) return false;
		return event.equals(that.event);
	}
	
	@Override
	public int hashCode() {
		// Combines the handle and the event's hash with multiplier 31, matching the two fields
		// that equals compares.
		int code = handle;
		code = 31 * code + event.hashCode();
		return code;
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
