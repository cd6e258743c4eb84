/*
 * Adapts an existing JSONObject to JsonSerializable: toJson returns the stored reference itself,
 * so a null passed in comes back as null.
 */
package app.json3;

import org.json.JSONObject;
import app.json.JsonSerializable;

public final class JsonWrapper implements JsonSerializable {
    private final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject toJson() {
        return json;
    }
}
