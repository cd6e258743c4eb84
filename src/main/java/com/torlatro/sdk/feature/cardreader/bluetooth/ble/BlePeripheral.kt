/*
 * Exposes a factory for BLE peripherals: create wires a BlePeripheralImpl to the manager's shared
 * events loop, the scanner and the connection lock. It also hands the peripheral a lambda that
 * opens a GattConnection for a given address using the same context, device, lock and MTU flag.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.scanner.RemoteDevice
import app.scanner.ScanController
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.bluetooth.DeviceLock
import ble.BlePeripheralImpl

internal interface BlePeripheral : RemoteDevice {
    companion object {
        fun create(
            context: Context,
            bluetoothManager: BluetoothManager2,
            scanner: ScanController,
            connectionLock: DeviceLock,
            device: BluetoothDevice,
            requestBigMtu: Boolean
        ): BlePeripheral = BlePeripheralImpl(
            bluetoothManager,
            BluetoothManager2.getEventsLoop(),
            device,
            scanner,
            connectionLock
        ) { address ->
            GattConnection.FACTORY.create(
                address as String,
                context,
                device,
                connectionLock,
                requestBigMtu
            )
        }
    }
}
