package com.torlatro.sdk.feature.cardreader.ui.settings.v3;

import kotlin.coroutines.Continuation;

/**
 * Basic key-value storage abstraction.
 */
public interface KeyValueStore {

    /**
     * Store a value into storage where it can be fetched again later using key.
     *
     * @param key The key
     * @param value The value
     */
    public Object saveValue(String key, String value, Continuation continuation);

    /**
     * Load a value from storage that was previously stored using key.
     *
     * @param key The key
     */
    public Object loadValue(String key, Continuation continuation);

}
