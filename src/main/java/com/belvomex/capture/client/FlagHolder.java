/*
 * Holds a boolean set at construction and offers no way to read it.
 */
package com.belvomex.capture.client;

public final class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean flag) {
        enabled = flag;
    }
}
