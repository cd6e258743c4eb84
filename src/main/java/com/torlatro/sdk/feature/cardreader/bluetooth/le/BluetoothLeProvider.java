/*
 * Process-wide lazy holder for a single BluetoothLeApi.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.ManagerWrapperImpl;

import kotlinx.coroutines.Dispatchers;

public abstract class BluetoothLeProvider {

    private static BluetoothLeApi instance;

    /**
     * Synchronized so that concurrent first calls build just one BluetoothLeImpl. The context of
     * that first call is kept, and contexts passed later are ignored.
     */
    public static final synchronized BluetoothLeApi get(Context context) {
        if (instance == null) {
            // Runs on the IO dispatcher.
            BluetoothLeApi bluetoothLeImpl = new BluetoothLeImpl(Dispatchers.getIO(), new ManagerWrapperImpl(context), new LeConnection.ConnectionFactoryImpl());
            instance = bluetoothLeImpl;
            return bluetoothLeImpl;
        }
        return instance;
    }

}
