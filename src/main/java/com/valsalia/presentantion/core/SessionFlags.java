/*
 * Process-wide boolean flag behind a singleton: the value lives in a static volatile field, so
 * every caller shares it and writes are visible across threads.
 */
package com.valsalia.presentantion.core;

public final class SessionFlags {
    public static final SessionFlags INSTANCE;
    private static volatile boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    private SessionFlags() {}

    static {
        INSTANCE = new SessionFlags();
    }
}
