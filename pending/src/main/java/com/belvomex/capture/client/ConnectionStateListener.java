/*
 * Callback that receives each new ConnectionState after CaptureClient installs it.
 */
package com.belvomex.capture.client;

public interface ConnectionStateListener {
    void onConnectionStateChanged(ConnectionState state);
}
