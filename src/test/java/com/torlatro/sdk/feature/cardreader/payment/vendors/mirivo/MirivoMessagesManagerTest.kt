package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo

import android.os.Looper
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.payment.cardreader.PaymentSession
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * A Mirivo reader's prompt during a payment (insert the card, use another card) continues the
 * transaction with the matching card entry status.
 */
@RunWith(RobolectricTestRunner::class)
class MirivoMessagesManagerTest {

    private val events = MutableState.create<ReaderEvent>(object : ReaderEvent.Idle {})
    private val commands = mutableListOf<ReaderCommand>()
    private val reader = object : ReaderStateSource {
        override fun getState() = events
        override fun handle(cmd: ReaderCommand): Boolean = commands.add(cmd)
    }

    /** A session that answers its entry status and hands on a new one for each status change. */
    private fun session(status: CardEntryStatus): PaymentSession =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentSession::class.java)) { _, m, args ->
            when (m.name) {
                "getEntryStatus" -> status
                "withEntryStatus" -> session(args[0] as CardEntryStatus)
                else -> null
            }
        } as PaymentSession

    private fun prompt(type: TransactionPaymentMessagesManager.MessageType) = object : MirivoMessage {
        override fun getMessage() = type
        override val transaction = session(CardEntryStatus.None)
    }

    private fun emit(event: ReaderEvent) {
        events.update { event }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun promptsContinueTheTransactionWithTheirEntryStatus() {
        TransactionPaymentMessagesManager(EventsLoop.mainLoop).onConnected("r1", ReaderModel.MirivoV3, reader)
        emit(prompt(TransactionPaymentMessagesManager.MessageType.InsertCard))
        emit(prompt(TransactionPaymentMessagesManager.MessageType.UseAnotherCard))

        val statuses = commands.map { (it as TransactionPaymentMessagesManager.Message2.ContinueTransaction).transaction.entryStatus }
        assertEquals(listOf(CardEntryStatus.PresentChip, CardEntryStatus.TryAnotherCard), statuses)
    }
}
