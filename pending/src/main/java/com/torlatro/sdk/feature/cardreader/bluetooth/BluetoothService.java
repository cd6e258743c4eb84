/*
 * Declares starting and stopping a Bluetooth service for an Android context, where start also
 * takes a helper. The singleton factory returns a new BluetoothServiceImpl on each call.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothHelper;
import connectivity.BluetoothServiceImpl;

public interface BluetoothService {
    final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() {}

        public final BluetoothService createBluetoothService() {
            return new BluetoothServiceImpl();
        }
    }

    Factory FACTORY = Factory.INSTANCE;

    void start(Context context, BluetoothHelper bluetoothHelper);

    void stop(Context context);
}
