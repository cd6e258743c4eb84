/*
 * Named lock over a Bluetooth device that can be tried with a timeout and then released; the
 * Companion builds ConnectionLocker instances.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import com.torlatro.sdk.commons.thread.EventsLoop;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface DeviceLock {

    Companion COMPANION = Companion.INSTANCE;

    boolean tryLock(String name, long timeout, TimeUnit timeUnit) throws IOException;

    void unlock();

    final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
            // no instances
        }

        // Falls back to the shared events loop when bit 4 of the mask is set
        public static DeviceLock create$default(Companion $this, String name, BluetoothStateMachine stateMachine, EventsLoop looper, int unusedMask, Object unusedMarker) {
            // A mask of 4 or 5 selects the events loop from BluetoothManagerHolder and ignores
            // looper, while 0 or 3 keeps looper. unusedMarker is never read.
            return $this.create(name, stateMachine, (unusedMask & 4) != 0 ? BluetoothManager2.BluetoothManagerHolder.getEventsLoop() : looper);
        }

        public final DeviceLock create(String name, BluetoothStateMachine stateMachine, EventsLoop looper) {
            // Each call creates a new ConnectionLocker.
            return new ConnectionLocker(name, stateMachine, looper);
        }

    }

}
