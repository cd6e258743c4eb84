/*
 * Immutable holder that pairs a CommandSpec payload with a request id, a creation time and a
 * NetworkClient stored as callback, each read through a plain accessor.
 */
package reader.protocol;

import app.cardreader.CommandSpec;

import com.torlatro.sdk.commons.network.NetworkClient;

public final class NetworkRequest {
    private final long createdAt;
    private final NetworkClient callback;
    private final CommandSpec payload;
    private final String requestId;

    public NetworkRequest(long createdAt, String requestId, CommandSpec payload, NetworkClient callback) {
        this.createdAt = createdAt;
        this.requestId = requestId;
        this.payload = payload;
        this.callback = callback;
    }

    public final long createdAt() {
        return this.createdAt;
    }

    public final NetworkClient callback() {
        return this.callback;
    }

    public final CommandSpec payload() {
        return this.payload;
    }

    public final String requestId() {
        return this.requestId;
    }
}
