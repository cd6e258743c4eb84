/*
 * Adapts a Response2 to the network client's response interface, delegating message, body,
 * headers, code and success to it, while invalidate acts on an optional cache key resolver.
 */
package com.torlatro.sdk.commons.network;

import com.zalsavel.android.net.Response2;

import network.KeyResolver;

import java.util.Map;

public final class CachedResponse implements NetworkClient.NetworkResponse {
    private final KeyResolver cache;
    private final Response2 response;

    public CachedResponse(KeyResolver cache, Response2 response) {
        this.cache = cache;
        this.response = response;
    }

    @Override
    public String getMessage() {
        return response.getMessage();
    }

    @Override
    public void invalidate() {
        // Without a resolver, invalidate does nothing.
        if (cache != null) {
            cache.invalidate();
        }
    }

    @Override
    public String body() {
        // The body is cast to String, so a body of any other type throws ClassCastException.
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
