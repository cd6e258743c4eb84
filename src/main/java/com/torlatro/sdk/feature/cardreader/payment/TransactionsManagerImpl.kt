package com.torlatro.sdk.feature.cardreader.payment

import accessibility.PaymentStateSource
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.payment.cardreader.ReaderPaymentPropertiesImpl
import cardreader.session.PaymentAuthRequest
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import events.EventObserver
import payment.failure.FailureReason
import app.payment.cardreader.ReaderPaymentProperties
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager.Event
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager.State
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.readers.manager.readersLoop
import events.ReaderSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import observable.ReaderDependencies
import offlinepayment.OfflinePaymentManager
import readers.Readers
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The transactions manager as [TransactionsManager.create] builds it. A scheduled transaction is
 * created through [factory] at once and waits among the pending ones until its delay has passed;
 * it then becomes active and is started. A finished transaction leaves both lists. Every change
 * happens on [eventsLoop] and is published on [state] and [getStates].
 *
 * The reader callbacks are the [components] as create() lists them; the readers manager registers
 * them beside its own, so each reader's connection and loss reaches every component.
 */
internal class TransactionsManagerImpl(
    private val components: List<ReaderCallback2>,
    override val config: ConfigurationStore,
    private val offlineManager: OfflinePaymentManager,
    override val configuration: ConfigurationStore,
    private val eventsLoop: EventsLoop,
    private val factory: (UUID, TransactionReference, Long) -> Transaction,
    private val accessibility: PaymentStateSource,
    private val metaDataId: () -> String?,
    override val readerSource: ReaderDependencies,
    private val translations: Translations,
) : TransactionsManager {

    private val log = Log.TransactionsManager

    private val active = mutableListOf<Transaction>()

    private val pending = mutableListOf<Transaction>()

    private val states = MutableStateFlow<State>(State.Empty)

    private val mutableState = MutableState.create<State>(State.Empty) { _, new -> states.value = new }

    override val state: ReaderSettings<State> get() = mutableState

    override val callbacks: List<ReaderCallback2> get() = components + readerLink

    /** The connected readers by tag, and the observer each one's state goes to. */
    private val linkedReaders = mutableMapOf<String, Pair<ReaderStateSource, EventObserver<ReaderEvent>>>()

    /**
     * The transactions' link to the readers: a started transaction goes as its payment session to
     * a connected reader ready for a payment, and that reader's steps for the session come back to
     * the transaction as its actions (the card read, its authorisation, approval or decline). The
     * transaction tells the reader when it completes or the card holder cancels it.
     */
    private val readerLink = object : ReaderCallback2 {
        override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
            val observer = EventObserver<ReaderEvent> { event -> onReaderEvent(reader, event) }
            synchronized(this@TransactionsManagerImpl) { linkedReaders[tag] = reader to observer }
            reader.state.addObserver(observer, eventsLoop)
        }

        override fun onError(tag: String) {
            synchronized(this@TransactionsManagerImpl) { linkedReaders.remove(tag) }?.let { (reader, observer) ->
                reader.state.removeObserver(observer)
            }
        }
    }

    /**
     * A payment goes to the backend through the readers whenever card payments are on for the
     * merchant; when the offline payment manager also answers for the readers, it decides.
     */
    override val readers: Readers = object : Readers {
        override fun matches(options: ReaderPaymentProperties, enabled: Boolean): Boolean =
            (offlineManager as? Readers)?.matches(options, enabled) ?: enabled
    }

    override fun onEvent(event: Event) {
        eventsLoop.post { handle(event) }
    }

    override fun getTransactions(): List<Transaction> = synchronized(this) { active.toList() }

    override fun getStates(): StateFlow<State> = states.asStateFlow()

    private fun handle(event: Event) {
        log.d("onEvent $event")
        when (event) {
            is Event.ScheduleTransaction -> schedule(event)
            is Event.TransactionFinished -> finish(event.transactionId)
        }
    }

    private fun schedule(event: Event.ScheduleTransaction) {
        // The reference carries the device's fraud-check metadata id when one is known.
        val reference = metaDataId()?.let { event.reference.withPaypalMetaDataId(it) } ?: event.reference
        val transaction = factory(UUID.randomUUID(), reference, event.amount.value)
        synchronized(this) { pending.add(transaction) }
        publish()
        eventsLoop.schedule(transaction.id.toString(), event.delayMillis, TimeUnit.MILLISECONDS) {
            val started = synchronized(this) {
                pending.remove(transaction).also { if (it) active.add(transaction) }
            }
            if (started) {
                publish()
                transaction.onAction(Transaction.Action.Start)
                handToReader(transaction)
            }
        }
    }

    /**
     * Hands the started [transaction] to the first connected reader ready for a payment, as the
     * payment session of its amount in the merchant's currency (the loaded configuration).
     */
    private fun handToReader(transaction: Transaction) {
        val loaded = config.state.value as? ConfigurationStore.ConfigurationEvent.Loaded ?: return
        val reader = synchronized(this) { linkedReaders.values.map { it.first } }
            .firstOrNull { it.state.value is TransactionState.ReadyState } ?: return
        val session = PurchaseInfoImpl(
            transaction.id,
            transaction.state.value.payment.amount,
            loaded.configuration.currency,
            transaction.reference,
            loaded.configuration,
            TipSelectionState.NoTipSelected,
            readerPaymentProperties = ReaderPaymentPropertiesImpl(),
        )
        reader.handle(PaymentEvent.ReaderStateChanged(session))
        transaction.state.addObserver(object : EventObserver<Transaction.State> {
            override fun onNext(value: Transaction.State) {
                when (value) {
                    is Transaction.State.Completed -> reader.handle(PaymentEvent.TransactionCompleted(transaction.id))
                    is Transaction.State.Cancelled -> reader.handle(
                        PaymentEvent.TransactionFailed(transaction.id, PaymentFailure.CanceledByUserError(translations), false)
                    )
                    else -> Unit
                }
                if (value is Transaction.State.Completed || value is Transaction.State.Failed || value is Transaction.State.Cancelled) {
                    transaction.state.removeObserver(this)
                }
            }
        }, eventsLoop)
    }

    /** A reader's step for a running transaction's session becomes that transaction's action. */
    private fun onReaderEvent(reader: ReaderStateSource, event: ReaderEvent) {
        // A reader ready (connected, or back on) takes the started transaction that waits for one, on this manager's
        // loop once the readers' observer, which heard of it first on the readers loop, has greeted it.
        val waiting = if (event is TransactionState.ReadyState) synchronized(this) { active.filter { it.isWaiting() } } else emptyList()
        if (waiting.isNotEmpty()) EventsLoop.readersLoop.post {
            eventsLoop.post { waiting.filter { it.isWaiting() }.forEach(::handToReader) }
        }
        val step = event as? TransactionState ?: return
        val transaction = synchronized(this) { active.firstOrNull { it.id == step.transaction.id } } ?: return
        when (step) {
            is PaymentAuthRequest -> transaction.onAction(Transaction.Action.CardPresented(step.method.entryMode()))
            is TransactionState.Authorizing -> transaction.onAction(Transaction.Action.Authorizing)
            is TransactionState.Settled -> transaction.onAction(Transaction.Action.Approved(null))
            is TransactionState.Rejected ->
                transaction.onAction(Transaction.Action.Declined(FailureReason.ReaderError(step.reason.toString())))
            else -> Unit
        }
    }

    private fun Transaction.isWaiting() = state.value.event is Transaction.Event.Waiting

    private fun PaymentMethod.entryMode(): CardEntryMode = when (this) {
        PaymentMethod.Chip -> CardEntryMode.Chip
        PaymentMethod.Contactless -> CardEntryMode.Contactless
        PaymentMethod.Swipe -> CardEntryMode.Magstripe
    }

    private fun finish(id: UUID) {
        eventsLoop.cancel(id.toString())
        val removed = synchronized(this) {
            active.removeAll { it.id == id } or pending.removeAll { it.id == id }
        }
        if (removed) publish()
    }

    private fun publish() {
        val next = synchronized(this) {
            if (active.isEmpty() && pending.isEmpty()) State.Empty
            else State.HasTransaction(active.toList(), pending.toList())
        }
        mutableState.update { next }
    }
}
