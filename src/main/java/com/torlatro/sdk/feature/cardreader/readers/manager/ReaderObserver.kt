/*
 * Declares what a per-reader observer offers: the reader's state and state source to read, and
 * dispatch to send it actions. create returns a CardReaderStateObserverImpl built from its eight
 * arguments, passed in the same order.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.storage.ReaderStorage
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderStateListener
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import events.ReaderSettings

internal interface ReaderObserver {

    /**
     * These are the actions dispatch accepts. Reader and payment updates carry their event.
     * Connect2 and Disconnect carry no data and are single objects.
     */
    sealed class ReaderObserverAction {
        class ReaderUpdate(val event: ReaderEvent) : ReaderObserverAction()
        object Connect2 : ReaderObserverAction()
        object Disconnect : ReaderObserverAction()
        class PaymentUpdate(val event: TransactionsManager.TransactionEvent) : ReaderObserverAction()
    }

    val state: ReaderSettings<CardReaderState>
    val reader: ReaderStateSource

    fun dispatch(action: ReaderObserverAction)

    companion object {
        // The readers manager's observer factory calls this with the reader's address, info and
        // source, and passes offline storage as storage.
        fun create(
            address: String,
            info: CardReaderInfo,
            source: ReaderStateSource,
            storage: ReaderStorage,
            translations: Translations,
            stateListener: ReaderStateListener,
            loop: EventsLoop,
            transactionsManager: TransactionsManager
        ): ReaderObserver = CardReaderStateObserverImpl(address, info, source, storage, translations, stateListener, loop, transactionsManager)
    }
}
