package app.json;

import org.json.JSONObject;
import jsonsource.JsonSource;

/**
 * A simple implementation of {@link JsonSource} which just holds the given
 * {@link JSONObject}.
 */
public final class JsonHolder implements JsonSource {

	// === Private Fields =====================================================

	private final JSONObject json;

	// === Constructor ========================================================

	public JsonHolder(JSONObject json) {
		// Keeps the given reference as is, with no copy and no null check.
		this.json = json;
	}

	// === JsonSource Interface ===============================================

	@Override
	public JSONObject json() {
		// Returns that same object on every call, or null if constructed with null.
		return json;
	}
}
