/*
 * Tracks the devices of one client in a list of every opened device, a handle-to-device map and a
 * guid-to-handle map. add fills only the list and register fills only the two maps. Lookup by
 * handle and removal by guid therefore work only for registered devices.
 */
package com.belvomex.capture.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import app.model.DeviceInfo;

final class DeviceRegistry {
    private static final Logger LOG = Logger.getLogger(DeviceRegistry.class.getName());
    private final List devices;
    private final Map devicesByHandle;
    private final Map handlesByGuid;

    public DeviceRegistry() {
        this.devices = new ArrayList();
        this.devicesByHandle = new HashMap();
        this.handlesByGuid = new HashMap();
    }

    public void add(DeviceClient device) {
        devices.add(device);
    }

    /**
     * An unknown handle gives DeviceClient.NONE instead of null.
     */
    public DeviceClient getDevice(int handle) {
        return devicesByHandle.containsKey(handle) ?
                (DeviceClient) devicesByHandle.get(handle) : DeviceClient.NONE;
    }

    void register(DeviceClient device) {
        devicesByHandle.put(device.getHandle(), device);
        handlesByGuid.put(device.getDeviceGuid(), device.getHandle());
    }

    DeviceClient remove(DeviceInfo device) {
        // The guid map supplies the handle; without an entry the device is not looked up and NONE
        // is returned.
        Integer handle = (Integer) handlesByGuid.remove(device.guid);
        if (handle != null) {
            DeviceClient result = (DeviceClient) devicesByHandle.remove(handle);
            devices.remove(result);
            result.gone();
            return result;
        }
        return DeviceClient.NONE;
    }

    void removeAll() {
        LOG.fine("removeAll : devices = " + devices);
        // Everything is cleared before gone is called, and the loop works on a copy so it never
        // walks a list that is being changed.
        List removed = new ArrayList(devices);
        handlesByGuid.clear();
        devicesByHandle.clear();
        devices.clear();
        for (Iterator it = removed.iterator(); it.hasNext(); ) {
            DeviceClient next = (DeviceClient) it.next();
            if (next != null) {
                next.gone();
            }
        }
    }
}
