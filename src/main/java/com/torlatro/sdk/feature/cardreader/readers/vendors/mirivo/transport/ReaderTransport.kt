/*
 * Declares the contract for a transport bound to one reader connection: it exposes transport and
 * power state as flows, delivers incoming commands over a channel and sends commands with or
 * without waiting for a result. send encrypts by default and takes an optional timeout. The nested
 * factory builds ReaderTransportImpl on the IO dispatcher with a new command parser for each
 * transport.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import device2.Environment
import app.cardreader.storage.ChannelEncryption
import app.cardreader.storage.StorageProvider

/**
 * Extends CoroutineScope, so each implementation supplies the coroutine context that work launched
 * on the transport runs in.
 */
internal interface ReaderTransport : CoroutineScope {
    interface ReaderTransportFactory {
        /**
         * Takes the connection on each call, so one factory can serve several readers.
         */
        fun create(
            connection: ReaderConnection,
        ): ReaderTransport
    }

    fun connection(): ReaderConnection
    fun state(): StateFlow<TransportState?>
    fun powerOnState(): Flow<Boolean?>
    fun commandChannel(): ReceiveChannel<MirivoResponse>
    suspend fun wakeUp(): Boolean
    suspend fun close()
    fun setCardRecord(cardRecord: ChannelEncryption?)
    suspend fun sendWithoutResponse(commandFrame: MirivoResponse): ReaderEvent
    /**
     * Unlike sendWithoutResponse, which returns a ReaderEvent, this returns a CommandResult.
     */
    suspend fun send(
        commandFrame: MirivoResponse,
        encrypt: Boolean = true,
        timeout: Long? = null,
    ): CommandResult

    /**
     * Each transport this factory creates gets the same TransportDependencies mutex and
     * transaction-in-progress value, so they all share one lock object and one flag.
     */
    class FactoryImpl(private val context: Context) : ReaderTransportFactory {
        // Every call builds a new transport with its own parser over the shared reader-writer
        // repository, running on Dispatchers.IO. Storage is passed as a lambda, so the current
        // StorageProvider is read only when the transport invokes it, not here.
        override fun create(connection: ReaderConnection): ReaderTransport = ReaderTransportImpl(
            dispatcher = Dispatchers.IO,
            mutex = TransportDependencies.mutex,
            readerConnection = connection,
            connectionRepository = ReaderWriterRepository.FACTORY.getInstance(context),
            commandParser = CroneCommandParser.CroneCommandParserFactory().create(),
            readerProfileProvider = { StorageProvider.factory.current },
            clock = Environment.clock,
            transactionOngoing = TransportDependencies.transactionInProgress,
        )
    }
}
