/*
 * Immutable pair of a device and its new state, passed to CaptureListener.onDeviceStateChange; it
 * has no getters.
 */
package com.belvomex.capture.client;

public final class DeviceStateChange {
    private final DeviceClient device;
    private final DeviceState state;

    public DeviceStateChange(DeviceClient device, DeviceState state) {
        this.device = device;
        this.state = state;
    }
}
