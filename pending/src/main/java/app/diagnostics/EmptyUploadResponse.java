package app.diagnostics;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Fixed successful response: code 200, null body and a(), empty map from c(), and b() does
 * nothing.
 */
public final class EmptyUploadResponse implements com.torlatro.sdk.commons.network.a_2.c_2 {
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
    public Map c() {
        return MapsKt.emptyMap();
    }

    @Override
    public String a() {
        return null;
    }

    @Override
    public void b() {

    }
}
