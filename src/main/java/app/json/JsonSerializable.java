package app.json;

import org.json.JSONObject;

/**
 * A value that writes itself as a JSON object (device models, JSON-RPC params, results and errors).
 */
public interface JsonSerializable {

    JSONObject toJson();
}
