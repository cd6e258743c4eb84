/*
 * Pairs the device that produced an event with its data block; only the data has a getter.
 */
package com.belvomex.capture.client;

import app.model.CommandResponse;

public final class DeviceEvent {
    private final DeviceClient device;
    private final CommandResponse data;

    public DeviceEvent(DeviceClient device, CommandResponse data) {
        this.device = device;
        this.data = data;
    }

    public CommandResponse getData() {
        return data;
    }
}
