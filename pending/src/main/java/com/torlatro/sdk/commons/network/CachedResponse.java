package com.torlatro.sdk.commons.network;

import app.net.LookupCache;

import com.zalsavel.android.net.NetResponse;

import java.util.Map;

public final class CachedResponse implements ResponseCache.Entry {
    private final LookupCache cache;
    private final NetResponse response;

    public CachedResponse(LookupCache cache, NetResponse response) {
        this.cache = cache;
        this.response = response;
    }

    @Override
    public String getMessage() {
        return response.getMessage();
    }

    @Override
    public void invalidate() {
        // With no backing cache there is nothing to drop, so invalidate does nothing.
        if (cache != null) {
            cache.invalidate();
        }
    }

    @Override
    public String body() {
        // The body must already be a String; any other type throws ClassCastException here.
        return (String) response.getBody();
    }

    @Override
    public Map getHeaders() {
        return response.getHeaders();
    }

    @Override
    public int getCode() {
        return response.getCode();
    }

    @Override
    public boolean isSuccessful() {
        return response.isSuccessful();
    }
}
