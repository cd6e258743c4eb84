/*
 * Declares a tag-keyed transport for Mirivo readers. The calls that take a Continuation send
 * frames, commands and data, connect, read status and disconnect, while state and events come back
 * as flows and a receive channel. The nested factory holds one process-wide instance, built on
 * first request from a connection repository, a transport factory and Bluetooth discovery
 * channels, and running on the IO dispatcher.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnectionRepository;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth.BluetoothDiscoveryChannels;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;

import cardrecord.CardRecord;

public interface MirivoTransport extends ExtendedReaderWriter {
    MirivoTransportFactory Factory = MirivoTransportFactory.INSTANCE;

    Object sendFrame(String tag, MirivoResponse frame, Continuation continuation);

    Object sendCommand(String tag, MirivoResponse command, Continuation continuation);

    Object sendData(String tag, String data, Continuation continuation);

    Flow observeState(String tag);

    Flow observeEvents(String tag);

    ReceiveChannel openChannel(String tag);

    Object connect(String tag, String address, ReaderModel model, Continuation continuation);

    Object readStatus(String tag, Continuation continuation);
    void attachCard(String tag, CardRecord cardRecord);

    Object disconnect(String tag, Continuation continuation);

    final class MirivoTransportFactory {
        /**
         * Read and written only inside the synchronized getInstance.
         */
        private static MirivoTransport instance;
        static final MirivoTransport.MirivoTransportFactory INSTANCE = new MirivoTransportFactory();

        private MirivoTransportFactory() {
        }

        /**
         * Synchronized so that concurrent first calls build a single instance; the context is used
         * only on the first call and ignored afterwards.
         */
        public final synchronized MirivoTransport getInstance(Context context) {
            MirivoTransport current = instance;
            if (current == null) {
                ReaderConnectionRepository connectionRepository = ReaderConnectionRepository.Factory.create(context);
                ReaderTransport.FactoryImpl transportFactory = new ReaderTransport.FactoryImpl(context);
                BluetoothDiscoveryChannels discoveryChannels = BluetoothDiscoveryChannels.Factory.create();
                // Assignment and return happen together, so the object returned here is the one
                // every later call gets back.
                return instance = new ReaderTransportRepositoryImpl(Dispatchers.getIO(), connectionRepository,
                        transportFactory, discoveryChannels);
            }

            return current;
        }
    }
}
