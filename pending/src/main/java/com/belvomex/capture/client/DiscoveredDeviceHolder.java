/*
 * Keeps the BleDevice that the given DeviceClient reports as discovered, read once at
 * construction.
 */
package com.belvomex.capture.client;

import app.model.BleDevice;

public final class DiscoveredDeviceHolder {
    private BleDevice discoveredDevice;

    public DiscoveredDeviceHolder(DeviceClient bleDeviceClient) {
        this.discoveredDevice = bleDeviceClient.getDiscoveredDevice();
    }
}
