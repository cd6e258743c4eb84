package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction.Action
import com.torlatro.sdk.feature.cardreader.payment.Transaction.Event
import com.torlatro.sdk.feature.cardreader.payment.Transaction.State
import events.EventObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.failure.FailureReason
import java.util.UUID

/** The rules a card transaction follows between the reader's steps and its result. */
@RunWith(RobolectricTestRunner::class)
class TransactionImplTest {

    private val transaction = TransactionImpl(UUID.randomUUID(), TransactionReference.Builder("r").build(), 500L)

    private fun run(vararg actions: Action) = actions.forEach { transaction.onAction(it) }

    @Test
    fun onlyAnAuthorizedCardPaymentIsApprovedAndThenCannotBeCancelled() {
        val events = mutableListOf<Event>()
        transaction.events.addObserver(EventObserver { events.add(it) })

        run(Action.Start, Action.Approved("A1"))
        assertTrue(transaction.state.value is State.InProgress)

        run(Action.CardPresented(CardEntryMode.Chip), Action.Authorizing, Action.Cancel, Action.CardRemoved, Action.Approved("A1"))
        val completed = transaction.state.value as State.Completed
        assertEquals(500L, completed.result.amount)
        assertEquals("A1", completed.result.authorizationCode)

        run(Action.Cancel)
        assertTrue(transaction.state.value is State.Completed)
        assertEquals(
            listOf("Initial", "Waiting", "CardRead", "Authorizing", "Approved"),
            events.map { it.javaClass.simpleName }
        )
    }

    @Test
    fun tipCountsOnlyBeforeTheCardIsRead() {
        run(Action.Start, Action.TipSelected(50L), Action.CardPresented(CardEntryMode.Contactless), Action.TipSelected(80L))
        assertEquals(550L, transaction.state.value.payment.totalAmount)
    }

    @Test
    fun failuresEndThePayment() {
        run(Action.Start, Action.CardPresented(CardEntryMode.Chip), Action.PinRequested, Action.PinEntered(false, false))
        assertTrue((transaction.state.value as State.InProgress).event is Event.WrongPin)
        run(Action.PinEntered(false, true))
        assertEquals("ReaderError[PIN_TRIES_EXCEEDED]", (transaction.state.value as State.Failed).reason.toString())

        val other = TransactionImpl(UUID.randomUUID(), TransactionReference.Builder("r").build(), 500L)
        other.onAction(Action.Start)
        other.onAction(Action.CardRemoved)
        assertEquals(FailureReason.CardRemoved, (other.state.value as State.Failed).reason)
        other.onAction(Action.Start)
        assertTrue(other.state.value is State.Failed)
    }
}
