/*
 * Sets up and tears down Bluetooth event handling against an Android Context, reporting
 * discoveries to the given listener.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.content.Context;

import app.scanner.BluetoothEventReceiver;
import app.scanner.DiscoveryListener;

public interface BluetoothInitializer {

    Companion COMPANION = Companion.INSTANCE;

    void initialize(Context context, DiscoveryListener discoveryListener);

    void dispose(Context context);

    final class Companion {

        static final Companion INSTANCE = new Companion();

        private Companion() {
            // no instances
        }

        /**
         * Returns a fresh BluetoothEventReceiver on every call; nothing is cached.
         */
        public final BluetoothInitializer create() {
            return new BluetoothEventReceiver();
        }

    }

}
