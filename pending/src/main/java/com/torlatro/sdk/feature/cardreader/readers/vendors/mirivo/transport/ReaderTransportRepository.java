package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport;

import android.content.Context;

import app.cardreader.storage.ChannelEncryption;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth.ChannelProvider;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;

public interface ReaderTransportRepository extends ReaderTransport2
{
    Object connectReader(String readerId, String serial, ReaderModel model, Continuation continuation);

    Object disconnect(String readerId, Continuation continuation);

    Object reset(String readerId, Continuation continuation);

    Object pair(String readerId, String pin, Continuation continuation);

    Object transmit(String readerId, MirivoResponse packet, Continuation continuation);

    Object transmitResponse(String readerId, MirivoResponse packet, Continuation continuation);

    Flow observeState(String readerId);

    Flow observeEvents(String readerId);

    ReceiveChannel openChannel(String readerId);

    void setListener(String readerId, ChannelEncryption encryption);

    Provider2 PROVIDER = Provider2.INSTANCE;

    static final class Provider2
    {
        private static ReaderTransportRepository instance;

        static final Provider2 INSTANCE = new Provider2();

        private Provider2()
        {
        }

        /**
         * The method is synchronized, so concurrent first calls create exactly one instance. Later
         * calls ignore their context argument and return the existing object.
         */
        public final synchronized ReaderTransportRepository getInstance(Context context)
        {
            ReaderTransportRepository result;
            if (instance != null)
            {
                result = instance;
            }
            else
            {
                // Construction order only matters for argument passing. The repository, factory
                // and Bluetooth channel are created once and then owned by the single instance.
                // Blocking I/O work is handed to the IO dispatcher.
                ReaderWriterRepository repo = ReaderWriterRepository.FACTORY.getInstance(context);
                ReaderTransport.FactoryImpl factory = new ReaderTransport.FactoryImpl(context);
                ChannelProvider bluetoothChannel = ChannelProvider.FACTORY.openChannel();
                instance = new ReaderTransportRepositoryImpl(Dispatchers.getIO(), repo, factory, bluetoothChannel);
                result = instance;
            }
            return result;
        }
    }
}
