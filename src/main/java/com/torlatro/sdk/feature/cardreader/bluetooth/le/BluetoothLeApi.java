/*
 * Coroutine-based BLE API keyed by BluetoothDevice2. Every operation except scan is a Kotlin
 * suspending call that takes the caller's Continuation and returns either its result or the
 * suspension marker. scan instead returns a Flow over the given set.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le;

import java.util.Set;

import characteristic.CharacteristicUuid;
import bluetooth.scan.BluetoothDevice2;
import protocol.ProtocolSettings;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface BluetoothLeApi {

    Object connect(BluetoothDevice2 bluetoothDevice2, Continuation continuation);

    Object waitUntilDisconnection(BluetoothDevice2 bluetoothDevice2, Continuation continuation);

    Object disconnect(BluetoothDevice2 bluetoothDevice2, Continuation continuation);

    Object read(BluetoothDevice2 bluetoothDevice2, CharacteristicUuid uuid, Continuation continuation);

    Flow scan(Set set);

    /**
     * enable switches notifications on or off for the characteristic, and the ProtocolSettings
     * travel with the request.
     */
    Object setNotification(BluetoothDevice2 bluetoothDevice2, CharacteristicUuid uuid, ProtocolSettings protocolSettings, boolean enable, Continuation continuation);

    Object write(BluetoothDevice2 bluetoothDevice2, CharacteristicUuid uuid, byte[] data, Continuation continuation);

}
