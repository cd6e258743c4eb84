/*
 * Collects client settings through a fluent setter and freezes them with build into a
 * ClientConfigSnapshot, whose final fields CaptureClient reads. The defaults are empty
 * credentials, no log levels and a null context.
 */
package com.belvomex.capture.client;

import java.util.Collections;
import java.util.Map;

import capture.AppCredentials;

public final class ClientConfig {
    private AppCredentials options;
    private Map logLevels;
    private Object context;
    private String developerId;

    public ClientConfig() {
        options = AppCredentials.EMPTY;
        logLevels = Collections.emptyMap();
        context = null;
    }

    //
    // fluent interface methods
    //

    public ClientConfig setOptions(AppCredentials options) {
        this.options = options;
        return this;
    }

    //
    // build object
    //
    ClientConfigSnapshot build() {
        return new ClientConfigSnapshot(this);
    }

    //
    // static accessors to allow only the config to access those data
    // when the data from the config is needed
    //
    //
    static AppCredentials getOptions(final ClientConfig config) {
        return config.options;
    }

    static Object getContext(final ClientConfig config) {
        return config.context;
    }

    static Map getLogLevels(final ClientConfig config) {
        return config.logLevels;
    }

    static String getDeveloperId(final ClientConfig config) {
        return config.developerId;
    }

    /**
     * CaptureClient reads this directly through its package-private final fields.
     */
    static final class ClientConfigSnapshot {
        final AppCredentials options;
        final Map logLevels;
        final Object context;
        final String developerId;

        ClientConfigSnapshot(final ClientConfig config) {
            options = getOptions(config);
            logLevels = getLogLevels(config);
            context = getContext(config);
            developerId = getDeveloperId(config);
        }
    }
}
