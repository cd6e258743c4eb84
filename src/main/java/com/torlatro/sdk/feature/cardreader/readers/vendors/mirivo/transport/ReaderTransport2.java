/*
 * Exposes the current connections, keyed by string, as a StateFlow, plus a suspending lookup of
 * the connection for a USB device. The factory builds nothing itself: it returns the shared
 * ReaderTransportRepository instance, so every create call yields that same object once it exists.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection;
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

public interface ReaderTransport2
{
    StateFlow<Map<String, ReaderConnection>> getConnections();

    Object findReaderWithConnectionByDevice(UsbDeviceInfo deviceInfo, Continuation<? super ReaderConnection> continuation);

    Factory2 FACTORY = Factory2.INSTANCE;

    static final class Factory2
    {
        static final Factory2 INSTANCE = new Factory2();

        private Factory2()
        {
        }

        public final ReaderTransport2 create(Context context)
        {
            return ReaderTransportRepository.PROVIDER.getInstance(context);
        }
    }
}
