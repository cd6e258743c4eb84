/*
 * Describes a response by an integer status and an optional JSON payload that a caller-supplied
 * PayloadReader decodes.
 */
package network;

import java.io.IOException;

import org.json.JSONObject;

public interface NetworkResponse {

    public interface PayloadReader<T> {
        T read(JSONObject json) throws IOException;
    }

    <T> T parse(PayloadReader<T> payloadReader);

    int getStatus();

    boolean hasPayload();
}
