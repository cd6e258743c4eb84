/*
 * Maps reader ids to per-reader link operations (discover, pair, connect, disconnect, write,
 * transceive and read) and publishes the current connections by id as a StateFlow. Provider2
 * builds one shared implementation on the IO dispatcher with the transport mutex and transaction
 * flag. That implementation is backed by a Bluetooth and a USB discovery repository, in that
 * order.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.TransportDependencies;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.BaseReaderDiscoveryRepository;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth.BluetoothReaderDiscoveryRepository;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb.UsbReaderDiscoveryRepository;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;

public interface ReaderWriterRepository {

    Object discover(String readerId, Continuation continuation);

    Object pair(String readerId, Continuation continuation);

    Object connect(String readerId, Continuation continuation);

    Object disconnect(String readerId, Continuation continuation);

    Object writeTo(String readerId, byte[] data, Continuation continuation);

    Object transceive(String readerId, byte[] command, Continuation continuation);

    Object read(String readerId, Continuation continuation);

    StateFlow<Map<String, ReaderConnection>> getReaders();

    final class Provider2 {
        private static ReaderWriterRepository instance;

        static final Provider2 INSTANCE = new Provider2();

        private Provider2() {
        }

        /**
         * Both discovery repositories are obtained on every call, before the null check and even
         * when the instance already exists. Only the first call's pair is handed to the
         * implementation. Holding the lock makes the check-and-create step happen once across
         * threads.
         */
        public final synchronized ReaderWriterRepository getInstance(Context context) {
            BaseReaderDiscoveryRepository bluetooth = BluetoothReaderDiscoveryRepository.Companion.create(context);
            BaseReaderDiscoveryRepository usb = UsbReaderDiscoveryRepository.Companion.getOrCreate(context);

            // After the first call the stored implementation is reused whatever context is passed.
            // Only the discovery lookups above still receive the new context.
            if (instance == null) {
                instance = new TransportReaderWriterRepositoryImpl(
                        Dispatchers.getIO(),
                        TransportDependencies.getMutex(),
                        TransportDependencies.getTransactionInProgress(),
                        CollectionsKt.listOf(bluetooth, usb));
            }
            return instance;
        }
    }

    Provider2 FACTORY = Provider2.INSTANCE;
}
