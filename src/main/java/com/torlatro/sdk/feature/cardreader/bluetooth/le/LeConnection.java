/*
 * Suspending operations on one established BLE connection, plus a factory that builds a
 * ConnectionImpl from a Gatt, its service list and an MTU value.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le;

import characteristic.CharacteristicUuid;
import protocol.ProtocolSettings;
import gatt.Gatt;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LeConnection {

    Object disconnect(Continuation continuation);

    Object setNotification(CharacteristicUuid uuid, ProtocolSettings protocolSettings, boolean enable, Continuation continuation);

    Object read(CharacteristicUuid uuid, Continuation continuation);

    Object write(CharacteristicUuid uuid, byte[] data, Continuation continuation);

    final class ConnectionFactoryImpl implements ConnectionFactory {
        @Override
        public LeConnection create(Gatt gatt, List services, int mtu) {
            // Each call returns a new ConnectionImpl holding the given values as passed.
            return new ConnectionImpl(gatt, services, mtu);
        }
    }

    interface ConnectionFactory {
        LeConnection create(Gatt gatt, List services, int mtu);
    }

}
