/*
 * Holds an immutable pair of an int connection state and an optional CaptureError; changes are
 * made by creating new instances with the with methods.
 */
package com.belvomex.capture.client;

import java.util.logging.Logger;

import capture.CaptureError;

/**
 * ConnectionState stores the status of the client connection and any error
 * that occurred with this connection.
 */
public final class ConnectionState {
    private static final Logger LOG = Logger.getLogger(ConnectionState.class.getName());

    private final int state;
    private final CaptureError error;

    public ConnectionState() {
        this(0, null);
    }

    private ConnectionState(final int state, final CaptureError error) {
        this.state = state;
        this.error = error;
    }

    public CaptureError getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }

    public int getState() {
        return state;
    }

    /**
     * States 3 and 4 count as connected; all others, including the default 0, do not.
     */
    public boolean isConnected() {
        LOG.fine("isConnected : state = " + state);
        return state == 3 || state == 4;
    }

    /**
     * Drops any error, because it passes null.
     */
    public ConnectionState withState(final int state) {
        return withStateAndError(state, null);
    }

    public ConnectionState withStateAndError(final int state, final CaptureError error) {
        return new ConnectionState(state, error);
    }
}
