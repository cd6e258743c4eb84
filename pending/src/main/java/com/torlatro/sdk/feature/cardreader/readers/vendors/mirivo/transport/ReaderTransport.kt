package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.StateFlow
import device2.Environment
import app.cardreader.storage.ChannelEncryption
import app.cardreader.storage.StorageProvider

/**
 * Each transport serves the single ReaderConnection it was created with.
 */
internal interface ReaderTransport : CoroutineScope {
    interface ReaderTransportFactory {
        fun create(
            connection: ReaderConnection,
        ): ReaderTransport
    }

    val connection: ReaderConnection
    val connectionState: StateFlow<ReaderConnection.State>
    val receiveChannel: ReceiveChannel<MirivoResponse>
    suspend fun connect()
    suspend fun close()
    fun setEncryptionKey(encryption: ChannelEncryption)
    suspend fun transmit(command: MirivoResponse)
    suspend fun send(
        command: MirivoResponse,
        awaitResponse: Boolean = true,
        timeout: Long? = null,
    ): MirivoResponse?

    class FactoryImpl(private val context: Context) : ReaderTransportFactory {
        // Every call builds a new transport with its own parser and reader-writer factory, running
        // on Dispatchers.IO. Storage is passed as a lambda, so StorageProvider.factory.create()
        // runs only when the transport invokes it, not here.
        override fun create(connection: ReaderConnection): ReaderTransport = ReaderTransportImpl(
            dispatcher = Dispatchers.IO,
            readerConnection = connection,
            tokenProvider = AuthManager.tokenProvider,
            readerWriterFactory = ReaderWriterRepository.FACTORY.create(context),
            parser = CroneCommandParser.CroneCommandParserFactory().create(),
            storageProvider = { StorageProvider.factory.create() },
            clock = Environment.clock,
            sessionProvider = AuthManager.sessionProvider,
        )
    }
}
