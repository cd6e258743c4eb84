/*
 * Final step of the SerialPorts reset: a failed write sets the client to state 3 with the parent's
 * original permission error, and success is only logged.
 */
package com.belvomex.capture.client;

import app.callback2.ResultCallback;
import capture.Attribute;
import capture.CaptureError;

class PortsResetDoneCallback implements ResultCallback {
    final PortsResetCallback parent;

    PortsResetDoneCallback(PortsResetCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(CaptureError rpcError, Attribute response) {
        if (rpcError != null) {
            CaptureClient.setConnectionState(parent.client,
                            3,
                    parent.error);
        } else {
            CaptureClient.getLogger()
                    .fine("onError: SerialPorts configuration has been reset successfully");
        }
    }

}
