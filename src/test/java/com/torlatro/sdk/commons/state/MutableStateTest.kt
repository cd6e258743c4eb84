package com.torlatro.sdk.commons.state

import com.torlatro.sdk.commons.thread.EventsLoop
import events.EventObserver
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class MutableStateTest {

    /** A loop that runs each task at once ([now]), or keeps it until [run] (a loop whose thread has not got to it yet). */
    private class Loop(private val now: Boolean) : EventsLoop {
        val tasks = mutableListOf<() -> Unit>()
        override fun post(action: () -> Unit) = if (now) action() else tasks.add(action).let { }
        fun run() = tasks.toList().also { tasks.clear() }.forEach { it() }
        override fun cancel(tag: String) = Unit
        override fun asDispatcher() = throw UnsupportedOperationException()
        override fun schedule(tag: String, delay: Long, unit: TimeUnit, action: () -> Unit) = Unit
    }

    /**
     * As a reader's payment session moves the reader on from the card read as soon as it hears of it, on a loop that
     * runs before the thread that set the card read has posted it to the transactions' loop: the transactions still
     * hear the card read first (a payment authorising before its card was read fails as "no card").
     */
    @Test
    fun anObserverHearsTheValuesInTheOrderTheyWereSet() {
        val state = MutableState.create("waiting")
        val session = Loop(now = true)
        val transactions = Loop(now = false)
        state.addObserver(EventObserver { if (it == "card read") state.update { "authorising" } }, session)
        val heard = mutableListOf<String>()
        state.addObserver(EventObserver { heard.add(it) }, transactions)
        state.update { "card read" }
        transactions.run()
        assertEquals(listOf("waiting", "card read", "authorising"), heard)
    }
}
