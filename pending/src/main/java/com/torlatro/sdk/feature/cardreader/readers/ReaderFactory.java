/*
 * Chooses and builds the concrete Reader2 for a discovered device from its model. V1 wraps a
 * Bluetooth connection opened through BluetoothHelper for the reader id. V2 and V3 are built on
 * the IO dispatcher with the device and connection details, the reader dependencies and their own
 * transport. Touch and terminal readers are not built here; their managers supply the instance.
 */
package com.torlatro.sdk.feature.cardreader.readers;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothHelper;
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaV1;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaV2;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaV3;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1Manager;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.MirivoTransport;
import com.torlatro.sdk.feature.cardreader.usb.UsbReaderFactory;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.Dispatchers;

import devices.DeviceInfo;
import devices.Reader2;

public abstract class ReaderFactory {
    /**
     * Builds the reader that matches reader.getModel(). Any other model throws
     * NoWhenBranchMatchedException. V2 and V3 each get a fresh MirivoTransport and Dispatchers.IO.
     */
    public static final Reader2 createReader(Reader2.Reader2Factory readerFactory, Context androidContext, CalnoRaTouchV1Manager calnoRaTouchV1Manager, terminal.TerminalReaderProvider terminalReaderProvider, BluetoothHelper bluetoothHelper, String readerId, DeviceInfo reader, observable.ReaderDependencies readerDependencies, UsbReaderFactory usbReaderFactory, TransactionsManager transactionsManager) {
        switch (reader.getModel()) {
            case MirivoV1:
                // CalnoRaV1's mask 28 has bits 2, 3 and 4 set, so its three trailing null
                // arguments are replaced by constructor defaults; the connection bridge's mask 4
                // likewise defaults one of the arguments passed to it.
                return new CalnoRaV1(BluetoothHelper.BluetoothConnectionFactory.createConnection$default(bluetoothHelper, readerId, 1, false, 4, null), reader.getDeviceDetails(), null, null, null, 28, null);
            case MirivoV2:
                MirivoTransport mirivoTransport = MirivoTransport.Companion.create(androidContext);
                // Mask 192 has bits 6 and 7 set, so the two trailing nulls take constructor
                // defaults. Each call creates a new MirivoTransport, so no transport is shared
                // between readers.
                return new CalnoRaV2(Dispatchers.getIO(), reader.getDeviceDetails(), readerId, reader.getConnectionDetails(), readerDependencies, mirivoTransport, null, null, 192, null);
            case MirivoV3:
                MirivoTransport mirivoTransport2 = MirivoTransport.Companion.create(androidContext);
                return new CalnoRaV3(Dispatchers.getIO(), reader.getDeviceDetails(), readerId, reader.getConnectionDetails(), readerDependencies, mirivoTransport2, null, null, 192, null);
            case MirivoTouchV1:
                return calnoRaTouchV1Manager.createReader();
            case MirivoTerminal2:
                return terminalReaderProvider.provideReader();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
