/*
 * Pairs an integer status with an optional JSON payload and records at construction whether the
 * payload is present. parse hands the payload to the reader and rethrows any IOException
 * unchecked, including the one raised when there is no payload, so callers check hasPayload first.
 */
package network;

import java.io.IOException;

import org.json.JSONObject;

public final class SimpleResponse implements NetworkResponse {
    public final JSONObject payload;
    public final boolean payloadPresent;
    public final int status;

    public SimpleResponse(int status, JSONObject payload) {
        this.status = status;
        this.payload = payload;
        this.payloadPresent = payload != null;
    }

    @Override
    public boolean hasPayload() {
        return this.payloadPresent;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    @Override
    public <T> T parse(NetworkResponse.PayloadReader<T> payloadReader) {
        try {
            JSONObject json = this.payload;
            // A missing payload becomes an IOException here, so it leaves parse the same unchecked
            // way as a reader failure.
            if (json == null) {
                throw new IOException("Response has no payload");
            }
            return payloadReader.read(json);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
