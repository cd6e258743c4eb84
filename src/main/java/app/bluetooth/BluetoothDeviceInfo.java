/*
 * Scan result built from a Bluetooth device and a signal strength reading. It copies name, address
 * and device class from the device once, at construction, so the getters return that snapshot.
 */
package app.bluetooth;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.util.SparseArray;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.scanner.ScanResult2;

public final class BluetoothDeviceInfo implements ScanResult2 {
    private final BluetoothClass bluetoothClass;
    private final SparseArray manufacturerData;
    private final List serviceUuids;
    private final short rssi;
    private final String name;
    private final String address;

    public BluetoothDeviceInfo(BluetoothDevice bluetoothDevice, short rssi) {
        this.rssi = rssi;
        this.name = bluetoothDevice.getName();
        this.address = bluetoothDevice.getAddress();
        this.bluetoothClass = bluetoothDevice.getBluetoothClass();
        // Manufacturer data and services are never read from the device: each instance gets a
        // fresh empty SparseArray and an empty list, so getManufacturerData and getServices always
        // report no entries.
        this.manufacturerData = new SparseArray();
        this.serviceUuids = CollectionsKt.emptyList();
    }

    @Override
    public short getRssi() {
        return this.rssi;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getAddress() {
        return this.address;
    }

    @Override
    public BluetoothClass getBluetoothClass2() {
        return this.bluetoothClass;
    }

    @Override
    public SparseArray getManufacturerData() {
        return this.manufacturerData;
    }

    @Override
    public List getServices() {
        return this.serviceUuids;
    }
}
