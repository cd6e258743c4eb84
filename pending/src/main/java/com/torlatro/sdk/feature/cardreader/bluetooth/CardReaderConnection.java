/*
 * Represents a card reader connection that callers can wait on and set state for; the factory
 * builds it from a device, a BLE connection and an events loop.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.torlatro.sdk.commons.thread.EventsLoop;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface CardReaderConnection {
    final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() {}

        public final CardReaderConnection createConnection(BluetoothDevice device, BleConnection bleConnection, EventsLoop eventsLoop) {
            // The implementation takes the arguments in another order: connection, loop, device.
            return new CardReaderConnectionImpl(bleConnection, eventsLoop, device);
        }
    }

    Factory FACTORY = Factory.INSTANCE;

    boolean awaitConnected(long timeout, TimeUnit timeUnit) throws IOException;

    void setState(int state);
}
