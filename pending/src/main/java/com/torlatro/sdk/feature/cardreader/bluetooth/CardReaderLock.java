/*
 * Declares a named lock over a card reader's BLE connection, tried with a timeout and released
 * with unlock. The factory creates the implementation, and its default-argument helper fills in
 * the shared default events loop.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import com.torlatro.sdk.commons.thread.EventsLoop;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface CardReaderLock {
    final class Factory {
        static final Factory INSTANCE = new Factory();

        // Bit 4 of the mask means no events loop was given, so the default one is used.
        public static CardReaderLock createLock$default(Factory factory, String name, BleConnection bleConnection, EventsLoop eventsLoop, int mask, Object marker) {
            // Only the value 4 in the mask is checked; name and connection always pass through, so
            // mask 4 replaces the given loop and mask 0 keeps it.
            if ((mask & 4) != 0) {
                eventsLoop = BluetoothDispatcher.FACTORY.getDefaultLoop();
            }
            return factory.createLock(name, bleConnection, eventsLoop);
        }

        private Factory() {}

        public final CardReaderLock createLock(String name, BleConnection bleConnection, EventsLoop eventsLoop) {
            return new CardReaderLockImpl(name, bleConnection, eventsLoop);
        }
    }

    Factory FACTORY = Factory.INSTANCE;

    boolean tryLock(String name, long timeout, TimeUnit timeUnit) throws IOException;

    void unlock();
}
