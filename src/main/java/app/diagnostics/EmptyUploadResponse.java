/*
 * Network response stub that EmptyUploadHandler passes to upload callbacks in place of a real
 * server reply.
 */
package app.diagnostics;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Fixed successful response: code 200, null body and message, empty headers, and invalidate() does
 * nothing.
 */
public final class EmptyUploadResponse implements com.torlatro.sdk.commons.network.NetworkClient.NetworkResponse {
    private final int code = 200;
    private final boolean successful = true;

    @Override
    public String body() {
        return null;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public Map getHeaders() {
        // Kotlin's emptyMap is read-only, so callers cannot add headers to it.
        return MapsKt.emptyMap();
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public void invalidate() {

    }
}
