package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.mirivo.CroneResponseReader
import app.scanner.BufferReader2
import app.scanner.BufferWriter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderStateMachine.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderV1TransportImpl.Action
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The V1 reader's serial link: a sent command waits for the reader's ack and its own answer. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReaderV1TransportTest {

    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val transport = ReaderV1TransportImpl("00:11:22:33:44:55", fake<EventsLoop>())
    private val reader = CroneResponseReader(fake<BufferReader2>())
    private val socket = fake<BufferWriter>()

    private fun frame(command: Int): MirivoResponse = MirivoResponse.FACTORY.createResponse(byteArrayOf(command.toByte(), 0, 1, 0, 0, 0, 0), 0, 7)

    @Test
    fun aSentCommandTakesTheAckAndThenOnlyItsOwnAnswer() {
        val request = frame(5)
        val sent = transport.reduce(ReaderState.ReadyState(reader, socket), Action.Request(request, true))

        val acked = transport.reduce(sent, Action.Response(frame(0))) as ReaderState.ReceivedState
        assertSame(request, acked.first)
        assertSame(acked, transport.reduce(acked, Action.Response(frame(9))))
        val answered = transport.reduce(acked, Action.Response(frame(5))) as ReaderState.ReceivedState
        assertTrue(answered.first === request && answered.second.command.toInt() == 5)

        assertThrows(ReaderV1TransportImpl.UnexpectedActionForState::class.java) {
            transport.reduce(answered, Action.Request(frame(6), true))
        }
    }

    @Test
    fun aLinkOpenedTooLateIsNotTakenAndAnAckedRequestCannotEndWithoutAnswer() {
        assertSame(ReaderState.DisconnectingState, transport.reduce(ReaderState.DisconnectingState, Action.Connected(reader, socket)))

        val request = frame(5)
        val sent = transport.reduce(ReaderState.ReadyState(reader, socket), Action.Request(request, true))
        assertThrows(ReaderV1TransportImpl.UnexpectedActionForState::class.java) { transport.reduce(sent, Action.Ready(request)) }
        assertTrue(transport.reduce(sent, Action.Timeout(request)) is ReaderState.TimeoutState)
    }

    @Test
    fun aDisconnectWhileConnectingTakesTheReaderThreadsLateEvents() {
        assertSame(ReaderState.DisconnectingState, transport.reduce(ReaderState.DisconnectingState, Action.NotPaired))
        assertSame(ReaderState.DisconnectingState, transport.reduce(ReaderState.DisconnectingState, Action.Response(frame(5))))
    }
}
