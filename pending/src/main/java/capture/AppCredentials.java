/*
 * Holds an app key, app id and developer id, normalized once on construction, and writes them out
 * as JSON. Equality and hashing use all three normalized values, and isIncomplete reports a set
 * where any value is empty.
 */
package capture;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonSerializable;
import util.StringUtils;

public final class AppCredentials implements JsonSerializable {
	/**
	 * Shared instance with all three values empty, so isIncomplete returns true for it.
	 */
	public static final AppCredentials EMPTY = new AppCredentials("", "", "");
	
	private final String appKey;
	private final String appId;
	private final String developerId;
	
	/**
	 * Each argument must be non-null because trim is called on it. Surrounding whitespace is
	 * dropped, and the developer id is also lowercased with English rules, so " AbC " is stored as
	 * "abc".
	 */
	public AppCredentials(String appKey, String appId, String developerId) {
		this.appKey = appKey.trim();
		this.appId = appId.trim();
		this.developerId = developerId.toLowerCase(Locale.ENGLISH).trim();
	}
	
	@Override
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("appkey", appKey);
			json.put("appId", appId);
			json.put("developerId", developerId);
			return json;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}
	
	public String getAppId() {
		return appId;
	}
	
	public boolean isIncomplete() {
		return StringUtils.isNullOrEmpty(appKey) || StringUtils.isNullOrEmpty(appId) || StringUtils
				.isNullOrEmpty(developerId);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || AppCredentials.class != obj.getClass()) return false;
		
		AppCredentials other = (AppCredentials) obj;
		if (!appKey.equals(other.appKey)) return false;
		if (!appId.equals(other.appId)) return false;
		return developerId.equals(other.developerId);
	}
	
	@Override
	public int hashCode() {
		int result = appKey.hashCode();
		result = 31 * result + appId.hashCode();
		result = 31 * result + developerId.hashCode();
		return result;
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
