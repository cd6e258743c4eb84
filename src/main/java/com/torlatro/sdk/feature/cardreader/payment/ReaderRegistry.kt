package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.network.NetworkClientFactory
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import events.EventObserver
import payments.TransactionStore
import java.util.UUID

/**
 * The connected readers and the payment each one runs. A payment's kept backend answer is dropped
 * from the [transactionStore] when the reader ends the payment (cancelled, closed or completed), or
 * when the reader that ran it is lost.
 */
class ReaderRegistry private constructor(
    private val connectionMonitor: NetworkClientFactory,
    private val transactionStore: TransactionStore,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val os: LocationInfo,
) : ReaderCallback2 {

    private val readers = mutableMapOf<String, ReaderSession>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            if (tag in readers) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderSession(tag, reader).also { readers[tag] = it }
        }.register()
    }

    override fun onError(tag: String) {
        synchronized(this) { readers.remove(tag) }?.unregister()
    }

    private inner class ReaderSession(tag: String, private val reader: ReaderStateSource) {

        private val log = Log.TransactionsManager["ReaderRegistry"][tag]

        /** The payment the reader runs, null while none. Touched on [eventsLoop] only. */
        private var current: UUID? = null

        private val observer = EventObserver<ReaderEvent> { value ->
            if (value is TransactionState) {
                val id = value.transaction.id
                when (value) {
                    is TransactionState.Cancelled, is TransactionState.Closed, is TransactionState.Completed,
                    is TransactionState.Completed.Failed, is TransactionState.Completed.Declined -> {
                        transactionStore.remove(id)
                        if (current == id) current = null
                    }
                    else -> current = id
                }
            }
        }

        fun register() = reader.state.addObserver(observer, eventsLoop)

        fun unregister() {
            reader.state.removeObserver(observer)
            eventsLoop.post {
                current?.let {
                    log.d("Reader lost while running a payment")
                    transactionStore.remove(it)
                }
                current = null
            }
        }
    }

    companion object {
        fun create(
            connectionMonitor: NetworkClientFactory,
            transactionStore: TransactionStore,
            translations: Translations,
            eventsLoop: EventsLoop,
            os: LocationInfo,
        ): ReaderRegistry = ReaderRegistry(connectionMonitor, transactionStore, translations, eventsLoop, os)
    }
}
