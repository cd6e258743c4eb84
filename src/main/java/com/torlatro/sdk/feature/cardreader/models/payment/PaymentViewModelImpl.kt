package com.torlatro.sdk.feature.cardreader.models.payment

import app.payment.Amount
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.ReaderStatus
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.BatteryStatus
import com.torlatro.sdk.feature.cardreader.payment.PaymentSettings
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import events.EventObserver
import events.ReaderSettings
import fl.ReaderInfo as PaymentInfo
import payment.failure.FailureReason

/**
 * The card payment screen's state machine. Start schedules a transaction with the transactions
 * manager; once the manager holds a transaction with the started reference, the model follows
 * that transaction's state and shows the matching payment state. The screen's actions go to the
 * transaction (tip, cancel) or to the manager (finish a failed transaction, cancel all).
 */
class PaymentViewModelImpl internal constructor(
    private val manager: TransactionsManager,
    /** The readers manager's state: the connected reader is the one the payment goes through. */
    private val readers: ReaderSettings<ReadersManager.ReaderManagerState>? = null,
) : PaymentViewModel {

    /**
     * A payment state of the reader engine's payment transaction: the transaction and, while known,
     * the session and the reader's status. States that have none of the latter keep the defaults.
     */
    interface TransactionHolder {
        val transaction: PaymentTransaction?
        val session: PaymentSession? get() = null
        val readerStatus: ReaderStatus? get() = null
    }

    /** A payment state that belongs to a running [Transaction]. */
    interface StateContext {
        val transaction: Transaction
    }

    /** A state that offers the card holder a list of choices for its transaction. */
    interface ListData : StateContext

    /** The transaction failed: the reason it gave, and that reason as text. */
    private class TransactionFailed(
        override val text: String,
        override val reason: FailureReason,
    ) : PaymentViewModel.State.ReasonState {
        override fun toString(): String = "TransactionFailed"
    }

    private val log = Log.log

    private val mutableState: MutableState<PaymentViewModel.State> =
        MutableState.create(InitialState.INSTANCE, StateMutator(this))

    override val state: ReaderSettings<PaymentViewModel.State> get() = mutableState

    /** The reference of the transaction started here, while one runs. */
    private var reference: TransactionReference? = null

    /** The transaction being followed, once the manager holds it. */
    private var transaction: Transaction? = null

    /**
     * The reader the payment goes through, once known (the active connected reader, else any
     * connected one); states that show it wait for it.
     */
    private val paymentInfo: PaymentInfo?
        get() {
            val reader = connectedReader ?: return null
            val status = ReaderStatus(reader.info.serial, reader.info, reader.battery)
            val contactless = status.capabilities.isContactless
            return PaymentInfo(
                status.model, status.color, reader.info.name, status.batteryStatus,
                PaymentInfo.Connection(isPaired = true, isConnected = true),
                PaymentInfo.TransactionPreferences(contactless, contactless),
            )
        }

    /** A paired reader while none is connected (switched off): the payment asks for it to be turned on. */
    private val switchedOffReader: PaymentInfo?
        get() {
            val list = (readers?.value as? ReadersManager.ReaderManagerState.HasReaders)?.readerList.orEmpty()
            val reader = list.firstOrNull { it.active } ?: list.firstOrNull() ?: return null
            val contactless = reader.info.capabilities.isContactless
            return PaymentInfo(
                reader.info.model, reader.info.color, reader.info.name, BatteryStatus.NotCharging,
                PaymentInfo.Connection(isPaired = true, isConnected = false),
                PaymentInfo.TransactionPreferences(contactless, contactless),
            )
        }

    private val connectedReader: CardReaderState.Connected?
        get() {
            val list = (readers?.value as? ReadersManager.ReaderManagerState.HasReaders)?.readerList.orEmpty()
            return (list.firstOrNull { it is CardReaderState.Connected && it.active }
                ?: list.firstOrNull { it is CardReaderState.Connected }) as? CardReaderState.Connected
        }

    /** A reader connecting, or switched off, while the payment waits for one moves the payment on. */
    private val readersObserver = EventObserver<ReadersManager.ReaderManagerState> {
        val running = transaction
        if (running != null && (mutableState.value is ConnectReaderState || mutableState.value is ReaderIsSwitchedOffState ||
                running.state.value.event is Transaction.Event.Waiting)) {
            mutableState.update { toState(running, running.state.value) }
        }
    }

    private val managerObserver = EventObserver<TransactionsManager.State> { managerState ->
        onManagerState(managerState)
    }

    /** A started payment that waits for the payment configuration, and when it was started. */
    private var pendingStart: PaymentViewModel.Action2.Start? = null
    private var scheduledAt = 0L

    private val configurationObserver = EventObserver<ConfigurationStore.ConfigurationEvent> { configuration ->
        schedule(configuration)
    }

    private val transactionObserver = EventObserver<Transaction.State> { transactionState ->
        val current = transaction ?: return@EventObserver
        mutableState.update { toState(current, transactionState) }
    }

    override fun accept(value: PaymentViewModel.Action2) {
        log.d("accept $value in ${mutableState.value}")
        when (value) {
            is PaymentViewModel.Action2.Start -> start(value)
            PaymentViewModel.Action2.Stop -> stop()
            PaymentViewModel.Action2.Cancel -> transaction?.onAction(Transaction.Action.Cancel)
            is PaymentViewModel.Action2.SelectGratuity ->
                transaction?.onAction(Transaction.Action.TipSelected(value.amount))
            PaymentViewModel.Action2.CancelGratuity ->
                transaction?.onAction(Transaction.Action.TipSelected(null))
            PaymentViewModel.Action2.CompleteFailedTransaction -> completeFailedTransaction()
            PaymentViewModel.Action2.CancelActiveTransactions ->
                manager.getTransactions().forEach { it.onAction(Transaction.Action.Cancel) }
            is PaymentViewModel.Action2.ConfigureAccessibilityMode -> {
                val current = mutableState.value
                val running = transaction
                val info = paymentInfo
                if (current is StateContext && running != null && info != null) {
                    mutableState.update {
                        ConfiguringAccessibilityModeState(
                            running.state.value.payment, info, value.mode, value.configuration, running
                        )
                    }
                }
            }
            PaymentViewModel.Action2.CancelAccessibilityMode,
            PaymentViewModel.Action2.HideAvailableAccessibilityModes,
            PaymentViewModel.Action2.HideAccessibilityModesAction -> {
                // Back to the state the transaction is in.
                val running = transaction ?: return
                mutableState.update { toState(running, running.state.value) }
            }
            // The transaction takes no app, installment, signature or mode choice: the reader
            // asks the card holder for those itself.
            is PaymentViewModel.Action2.SelectApp,
            is PaymentViewModel.Action2.SelectInstallment,
            is PaymentViewModel.Action2.UploadSignature,
            is PaymentViewModel.Action2.SelectAccessibilityMode,
            PaymentViewModel.Action2.ShowAvailableAccessibilityModes ->
                log.w("$value is not taken by the transaction in ${mutableState.value}")
        }
    }

    private fun start(action: PaymentViewModel.Action2.Start) {
        if (reference != null) {
            log.w("Start while a payment runs; ignored")
            return
        }
        reference = action.reference
        val startTime = System.currentTimeMillis()
        mutableState.update {
            SchedulingState(
                startTime,
                action.reference,
                action.tippingConfiguration,
                0L,
                action.stateModel,
                action.processingMode,
            )
        }
        pendingStart = action
        scheduledAt = startTime
        manager.state.addObserver(managerObserver)
        readers?.addObserver(readersObserver)
        manager.config.state.addObserver(configurationObserver)
        schedule(manager.config.state.value)
    }

    /**
     * Hands the started payment to the manager once the payment configuration, which gives the
     * merchant's currency, is loaded.
     */
    private fun schedule(configuration: ConfigurationStore.ConfigurationEvent) {
        val action = pendingStart ?: return
        if (configuration !is ConfigurationStore.ConfigurationEvent.Loaded) return
        pendingStart = null
        manager.config.state.removeObserver(configurationObserver)
        val tipping = action.tippingConfiguration
        manager.onEvent(
            TransactionsManager.Event.ScheduleTransaction(
                scheduledAt,
                action.reference,
                object : PaymentSettings {
                    override fun isGratuityEnabled(): Boolean = tipping?.isTippingEnabled ?: false
                },
                0L,
                Amount(action.amount, configuration.configuration.currency),
                action.processingMode,
            )
        )
        onManagerState(manager.state.value)
    }

    private fun stop() {
        pendingStart = null
        manager.config.state.removeObserver(configurationObserver)
        manager.state.removeObserver(managerObserver)
        readers?.removeObserver(readersObserver)
        transaction?.state?.removeObserver(transactionObserver)
        // The payment restarts on the next Start: the transaction still running ends here, so no reader takes it later.
        transaction?.let { it.onAction(Transaction.Action.Cancel); manager.onEvent(TransactionsManager.Event.TransactionFinished(it.id)) }
        transaction = null
        reference = null
        mutableState.update { InitialState.INSTANCE }
    }

    private fun completeFailedTransaction() {
        val running = transaction ?: return
        if (running.state.value !is Transaction.State.Failed) return
        manager.onEvent(TransactionsManager.Event.TransactionFinished(running.id))
        running.state.removeObserver(transactionObserver)
        transaction = null
        stop()
    }

    private fun onManagerState(managerState: TransactionsManager.State) {
        val wanted = reference ?: return
        if (transaction != null || managerState !is TransactionsManager.State.HasTransaction) return
        val found = managerState.transactions.firstOrNull { it.reference.getApiReference() == wanted.getApiReference() } ?: return
        transaction = found
        found.state.addObserver(transactionObserver)
        mutableState.update { toState(found, found.state.value) }
    }

    /** The payment state that shows [transaction] in [transactionState]. */
    private fun toState(transaction: Transaction, transactionState: Transaction.State): PaymentViewModel.State {
        val payment = transactionState.payment
        return when (transactionState) {
            // The approved payment's result, through the reader it went through, is what the payment screen hands back.
            is Transaction.State.Completed -> CompletedState(null, connectedReader?.let { ReaderStatus(it.info.serial, it.info, it.battery) },
                transactionState.result, null, transactionState.result.entryMode)
            is Transaction.State.Failed ->
                TransactionFailed(transactionState.reason.toString(), transactionState.reason)
            is Transaction.State.Cancelled -> CancelingState(null)
            else -> {
                val info = paymentInfo ?: return switchedOffReader?.let { ReaderIsSwitchedOffState(payment, it, transaction) }
                    ?: ConnectReaderState(payment, transaction, null)
                when (val event = transactionState.event) {
                    is Transaction.Event.Created, is Transaction.Event.Initial ->
                        WaitingForReaderState(payment, info, transaction)
                    is Transaction.Event.Connecting, is Transaction.Event.Initializing,
                    is Transaction.Event.Preparing, is Transaction.Event.Starting,
                    is Transaction.Event.Activating ->
                        ConnectingToReaderState(payment, info, transaction, false)
                    is Transaction.Event.TipEntry, is Transaction.Event.Tipping ->
                        WaitingForGratuityState(payment, info, transaction, null, 0, true, emptyList<Any>(), tippingLimit(info))
                    is Transaction.Event.Connected, is Transaction.Event.Waiting,
                    is Transaction.Event.CardReading, is Transaction.Event.Resuming,
                    is Transaction.Event.Retrying ->
                        PresentCardState(payment, info, emptyList<Any>(), transaction)
                    is Transaction.Event.PinEntry, is Transaction.Event.WaitingForPin ->
                        PinEntranceState(false, 0, payment, info, transaction)
                    is Transaction.Event.WrongPin ->
                        WrongPinEnteredState(false, event.isLastAttempt, payment, info, transaction)
                    is Transaction.Event.SelectingApp ->
                        PaymentAppsListState(payment, info, payment.entryMode, emptyList<Any>(), transaction)
                    is Transaction.Event.Updating ->
                        ReaderUpdatingState(payment, info, 0, transaction)
                    is Transaction.Event.RemovingCard ->
                        WaitingCardRemovalState(payment, info, transaction)
                    is Transaction.Event.Approved ->
                        ConnectingToReaderState(payment, info, transaction, true)
                    else -> ConnectingToReaderState(payment, info, transaction, false)
                }
            }
        }
    }

    /** The highest tip percentage configured for the reader's model, while the payment configuration is loaded. */
    private fun tippingLimit(info: PaymentInfo): Int? =
        (manager.config.state.value as? ConfigurationStore.ConfigurationEvent.Loaded)
            ?.configuration?.gratuities?.firstOrNull { it?.readerModel == info.model }?.maxPercentage

    /** Called on every change of [state]: logs the step (states print only their names). */
    internal fun mutate(old: PaymentViewModel.State, new: PaymentViewModel.State) {
        log.d("$old -> $new")
    }
}
