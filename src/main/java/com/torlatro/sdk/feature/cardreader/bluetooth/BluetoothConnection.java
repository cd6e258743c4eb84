/*
 * Abstraction over a Bluetooth device connection that can wait for it to close and receive state
 * updates; the Companion singleton acts as its factory.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.torlatro.sdk.commons.thread.EventsLoop;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface BluetoothConnection {

    Companion COMPANION = Companion.INSTANCE;

    boolean awaitClose(long timeout, TimeUnit timeUnit) throws IOException;

    void setState(int state);

    final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
            // no instances
        }

        /**
         * Each call builds a new BluetoothBonder, passing the arguments in state machine, looper,
         * device order rather than the order they were received.
         */
        public final BluetoothConnection create(BluetoothDevice device, BluetoothStateMachine stateMachine, EventsLoop looper) {
            return new BluetoothBonder(stateMachine, looper, device);
        }

    }

}
