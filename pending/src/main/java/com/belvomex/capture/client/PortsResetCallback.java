/*
 * First step of the SerialPorts reset: it receives the value that was read and writes it back.
 */
package com.belvomex.capture.client;

import app.callback2.ResultCallback;
import capture.Attribute;
import capture.CaptureError;

class PortsResetCallback implements ResultCallback {

    final CaptureClient client;
    /**
     * The original permission error, reported with state 3 if either reset step fails.
     */
    final CaptureError error;

    PortsResetCallback(CaptureClient serviceClient, CaptureError rpcError) {
        client = serviceClient;
        error = rpcError;
    }

    @Override
    public void onResult(CaptureError rpcError, Attribute response) {
        // When a value is present, "SerialPorts=" plus that value is written under the same
        // property id that was read; with neither a value nor an error nothing happens.
        if (response != null) {
            client.sendCommand(Attribute.ofString(
                        -2141913085,
                        "SerialPorts=" + response.stringValue),
                    new PortsResetDoneCallback(this));
        } else if (rpcError != null) {
            CaptureClient.setConnectionState(client,
                            3,
                            error);
        }
    }
}
