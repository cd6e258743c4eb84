/*
 * Immutable pair of a device and its new state, sent to CaptureListener.onDeviceStateEvent for
 * devices outside ResultCodes group 1.
 */
package com.belvomex.capture.client;

public final class DeviceStateEvent {

    private final DeviceClient device;
    private final DeviceState state;

    public DeviceStateEvent(DeviceClient device, DeviceState state) {
        this.device = device;
        this.state = state;
    }

    public DeviceClient getDevice() {
        return device;
    }

    public DeviceState getState() {
        return state;
    }
}
