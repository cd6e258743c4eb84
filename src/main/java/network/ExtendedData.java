package network;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parser ResponseParser.create() hands out: reads a backend reply body, its own "status" code
 * (apart from the HTTP one) and the optional "payload" object.
 */
final class ExtendedData implements ResponseParser {

    @Override
    public NetworkResponse parse(String body) throws IOException {
        try {
            JSONObject json = new JSONObject(body);
            return new SimpleResponse(json.getInt("status"), json.optJSONObject("payload"));
        } catch (JSONException e) {
            throw new IOException("Malformed response body", e);
        }
    }
}
