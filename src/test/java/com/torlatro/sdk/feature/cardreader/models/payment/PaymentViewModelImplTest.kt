package com.torlatro.sdk.feature.cardreader.models.payment

import app.cardreader.BatteryState
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.ReaderStateSource
import app.payment.cardreader.ReaderPaymentProperties
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionImpl
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.DeviceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.failure.FailureReason
import profile.UserProfile
import readers.Readers
import java.util.Currency

/**
 * The card payment screen: Start shows Scheduling until the payment configuration gives the currency, then
 * schedules the payment; the scheduled transaction's end shows as approved, or as failed with its reason,
 * and a failed one is handed back to the manager.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentViewModelImplTest {

    private val configEvents = MutableState.create<ConfigurationStore.ConfigurationEvent>(ConfigurationStore.ConfigurationEvent.Loading)

    /** The payment backend's side: schedules a transaction for each payment and forgets finished ones. */
    private val manager = object : TransactionsManager {
        val events = mutableListOf<TransactionsManager.Event>()
        val scheduled = mutableListOf<Transaction>()
        override val state = MutableState.create<TransactionsManager.State>(TransactionsManager.State.Empty)
        override fun onEvent(event: TransactionsManager.Event) {
            events.add(event)
            if (event is TransactionsManager.Event.ScheduleTransaction) {
                scheduled.add(TransactionImpl(java.util.UUID.randomUUID(), event.reference, event.amount.value))
                state.update { TransactionsManager.State.HasTransaction(scheduled.toList(), emptyList()) }
            }
        }
        override fun getTransactions(): List<Transaction> = scheduled
        override fun getStates(): StateFlow<TransactionsManager.State> = MutableStateFlow(state.value)
        override val config = object : ConfigurationStore {
            override val state = configEvents
            override fun dispatch(action: ConfigurationStore.Action) = Unit
        }
        override val configuration: ConfigurationStore get() = config
        override val readerSource = MutableState.create<UserProfile?>(null)
        override val readers = object : Readers {
            override fun matches(options: ReaderPaymentProperties, enabled: Boolean) = true
        }
        override val callbacks = emptyList<ReaderCallback2>()
    }

    private val readers = MutableState.create<ReadersManager.ReaderManagerState>(ReadersManager.ReaderManagerState.Initial)
    private val model = PaymentViewModelImpl(manager, readers)
    private val reference = TransactionReference.Builder("order-1").build()
    private val info = CardReaderInfo(
        ReaderModel.MirivoV3, "Reader", ReaderColor.Black, "S-1",
        ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(1, "1.2", "fw3"),
    )
    private val source = object : ReaderStateSource {
        override fun getState() = throw UnsupportedOperationException()
        override fun handle(cmd: app.cardreader.ReaderCommand) = false
    }
    private val profile = object : app.terminal.ObjectTypeInfo {
        override val version = 1
        override val features = emptyList<String>()
        override val uuid = "p1"
    }

    private fun startPayment(): Transaction {
        model.accept(
            PaymentViewModel.Action2.Start(
                1250L, reference, null, 0L, ReaderPaymentProperties.createDefault(), ProcessingMode.values().first()
            )
        )
        configEvents.update {
            ConfigurationStore.ConfigurationEvent.Loaded(
                PaymentConfiguration(Currency.getInstance("EUR"), emptyList(), false, null, emptyList(), emptyList())
            )
        }
        return manager.scheduled.single()
    }

    @Test
    fun startShowsSchedulingAndSchedulesThePaymentOnceTheCurrencyIsKnown() {
        model.accept(
            PaymentViewModel.Action2.Start(
                1250L, reference, null, 0L, ReaderPaymentProperties.createDefault(), ProcessingMode.values().first()
            )
        )
        assertTrue(model.state.value is PaymentViewModel.PaymentStates.Scheduling)
        assertTrue(manager.events.isEmpty())

        startPayment()
        val scheduled = manager.events.single() as TransactionsManager.Event.ScheduleTransaction
        assertEquals(1250L, scheduled.amount.value)
        assertEquals(Currency.getInstance("EUR"), scheduled.amount.currency)
        assertEquals(reference, scheduled.reference)
    }

    @Test
    fun anApprovedTransactionCompletesWithItsResult() {
        val transaction = startPayment()
        listOf(
            Transaction.Action.Start, Transaction.Action.CardPresented(CardEntryMode.Chip),
            Transaction.Action.Authorizing, Transaction.Action.Approved("A1"),
        ).forEach { transaction.onAction(it) }

        // The payment screen hands this result back to the app.
        val completed = model.state.value as PaymentViewModel.PaymentStates.Completed
        assertEquals("A1", (completed.result as Transaction.TransactionResult).authorizationCode)
    }

    @Test
    fun aFailedTransactionShowsItsReasonAndIsHandedBackToTheManager() {
        val transaction = startPayment()
        transaction.onAction(Transaction.Action.Start)
        transaction.onAction(Transaction.Action.CardRemoved)

        val failed = model.state.value as PaymentViewModel.State.ReasonState
        assertEquals(FailureReason.CardRemoved, failed.reason)

        model.accept(PaymentViewModel.Action2.CompleteFailedTransaction)
        assertEquals(transaction.id, (manager.events.last() as TransactionsManager.Event.TransactionFinished).transactionId)
        assertTrue(model.state.value is PaymentViewModel.PaymentStates.Initial)
    }

    @Test
    fun aConnectedReaderTakesTheWaitingPaymentToPresentCard() {
        val transaction = startPayment()
        transaction.onAction(Transaction.Action.Start)
        assertTrue(model.state.value is ConnectReaderState)

        readers.update {
            ReadersManager.ReaderManagerState.HasReaders(
                profile,
                listOf(CardReaderState.Connected("addr", info, true, BatteryState.Unknown, DeviceState.Idle, readerState = source)),
                emptyMap(),
            )
        }

        assertTrue(model.state.value is PresentCardState)
    }

    @Test
    fun aSwitchedOffReaderThatConnectsMovesThePaymentOn() {
        readers.update {
            ReadersManager.ReaderManagerState.HasReaders(profile, listOf(CardReaderState.Sleeping("addr", info, true)), emptyMap())
        }
        startPayment()
        assertTrue(model.state.value is ReaderIsSwitchedOffState)

        readers.update {
            ReadersManager.ReaderManagerState.HasReaders(
                profile,
                listOf(CardReaderState.Connected("addr", info, true, BatteryState.Unknown, DeviceState.Idle, readerState = source)),
                emptyMap(),
            )
        }

        assertTrue(model.state.value is WaitingForReaderState)
    }
}
