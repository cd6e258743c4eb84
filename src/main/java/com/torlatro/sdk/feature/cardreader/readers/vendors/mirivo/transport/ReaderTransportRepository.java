/*
 * Extends the transport with per-reader operations keyed by reader id or serial number. These
 * cover waiting for connect and disconnect, wake-up, sending commands and frames, power and
 * transport-type flows, a response channel and attaching card encryption. Provider2 lazily builds
 * one shared implementation on the IO dispatcher from the reader-writer repository, a transport
 * factory and the Bluetooth channel provider.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport;

import android.content.Context;

import app.cardreader.storage.ChannelEncryption;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.bluetooth.ChannelProvider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;

public interface ReaderTransportRepository extends ReaderTransport2
{
    Object waitUntilConnection(String serialNumber, String address, ReaderModel model, Continuation<? super ReaderInfo> continuation);

    Object waitUntilDisconnection(String readerId, Continuation<? super TransportType> continuation);

    Object wakeUpReader(String readerId, Continuation<? super Boolean> continuation);

    Object disconnect(String serialNumber, String connectionId, Continuation<? super Unit> continuation);

    Object sendCommand(String readerId, MirivoResponse packet, Continuation<? super ReaderEvent> continuation);

    Object sendFrame(String readerId, MirivoResponse packet, Continuation<? super CommandResult> continuation);

    Flow<Boolean> readerPowerOnState(String readerId);

    Flow<TransportType> readerTransportTypeState(String readerId);

    ReceiveChannel<MirivoResponse> openChannel(String readerId);

    void attachCard(String readerId, ChannelEncryption encryption);

    Provider2 PROVIDER = Provider2.INSTANCE;

    static final class Provider2
    {
        /**
         * Set once under the lock in getInstance and never cleared here.
         */
        private static ReaderTransportRepository instance;

        static final Provider2 INSTANCE = new Provider2();

        private Provider2()
        {
        }

        /**
         * Synchronized, so concurrent first calls build only one instance. Only the first call's
         * context reaches the reader-writer repository and the transport factory. Later calls
         * return the stored object and do not use their argument.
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
                ReaderWriterRepository repo = ReaderWriterRepository.FACTORY.getInstance(context);
                ReaderTransport.FactoryImpl factory = new ReaderTransport.FactoryImpl(context);
                ChannelProvider bluetoothChannel = ChannelProvider.HOLDER.getProvider();
                instance = new ReaderTransportRepositoryImpl(Dispatchers.getIO(), repo, factory, bluetoothChannel);
                result = instance;
            }
            return result;
        }
    }
}
