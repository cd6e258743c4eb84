package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.network.NetworkClientFactory
import app.payment.cardreader.PaymentCancelEvent
import app.payment.cardreader.PaymentInitiatedEvent
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import device2.Environment
import device2.PaymentSettings
import events.EventObserver
import events.ReaderSettings
import offlinepayment.OfflinePaymentManager
import payments.TransactionStore
import profile.UserProfile

/**
 * Validates what a reader reports once it has checked the backend's answer
 * ([TransactionState.Authorized]): an online payment is valid when the backend's answer to it is
 * kept in the [transactionStore] (the answer goes back to the reader, [PaymentInitiatedEvent]); an
 * offline payment never reached the backend and stands on the reader's own result. Otherwise the
 * payment fails on the reader ([PaymentCancelEvent]): for want of a signed-in user, or of an answer.
 */
@Suppress("LongParameterList")
class ReaderTransactionValidator(
    private val connectionMonitor: NetworkClientFactory,
    private val appInfo: PaymentSettings,
    private val platform: Environment,
    private val os: LocationInfo,
    private val session: ReaderSettings<UserProfile?>,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val reporter: TransactionReporter,
    private val transactionStore: TransactionStore,
    private val offlineManager: OfflinePaymentManager,
    private val paymentProcessor: PaymentProcessor2,
) : ReaderCallback2 {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            if (tag in observers) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(tag, reader).also { observers[tag] = it }
        }.subscribe()
    }

    override fun onError(tag: String) {
        synchronized(this) { observers.remove(tag) }?.unsubscribe()
    }

    private inner class ReaderStateObserver(tag: String, private val reader: ReaderStateSource) {

        private val log = Log.ReaderTransactionValidator[tag]

        private val listener = EventObserver<ReaderEvent> { value ->
            if (value is TransactionState.Authorized) validate(value)
        }

        fun subscribe() = reader.state.addObserver(listener, eventsLoop)

        fun unsubscribe() = reader.state.removeObserver(listener)

        private fun validate(state: TransactionState.Authorized) {
            val transaction = state.transaction
            val answer = transactionStore.remove(transaction.id)
            when {
                answer != null -> reader.handle(PaymentInitiatedEvent(transaction.id, answer))
                transaction.processingMode == ProcessingMode.OFFLINE -> reader.handle(PaymentInitiatedEvent(transaction.id, state.result))
                session.value == null -> fail(state, PaymentFailure.AuthRequiredError(translations))
                else -> fail(state, PaymentFailure.EmptyResponseError(translations))
            }
        }

        private fun fail(state: TransactionState.Authorized, failure: PaymentFailure) {
            log.d("Transaction not validated: $failure")
            reader.handle(PaymentCancelEvent(state.transaction.id, failure))
        }
    }
}
