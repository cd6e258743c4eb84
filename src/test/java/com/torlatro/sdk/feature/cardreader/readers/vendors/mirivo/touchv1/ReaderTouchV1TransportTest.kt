package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import cardreader2.AccessibilitySession
import pinpad.PinpadManagerWrapper
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderTouchV1Transport.State
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderTouchV1TransportImpl.Action2
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The built-in reader link's state rules: opening, one request at a time, answers and timeouts. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReaderTouchV1TransportTest {

    private val transport = ReaderTouchV1TransportImpl(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventsLoop::class.java)) { _, _, _ -> null } as EventsLoop,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PinpadManagerWrapper::class.java)) { _, _, _ -> null }
            as PinpadManagerWrapper,
    )
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccessibilitySession::class.java)) { _, _, _ -> null }
        as AccessibilitySession

    // command, sequence (2), status, payload size (2), checksum; command 0 is the reader's ack
    private fun frame(command: Int): MirivoResponse = MirivoResponse.FACTORY.createResponse(byteArrayOf(command.toByte(), 0, 1, 0, 0, 0, 0), 0, 7)

    @Test
    fun aDisconnectWhileOpeningIsKeptAndTheLinkFallsBackToIdle() {
        val opening = transport.reduce(State.IdleState, Action2.ConnectAction)
        assertTrue(opening is State.RequestingState && !opening.disconnecting)

        val leaving = transport.reduce(opening, Action2.DisconnectAction)
        assertTrue(leaving is State.RequestingState && leaving.disconnecting)
        assertSame(State.IdleState, transport.reduce(leaving, Action2.DisconnectedAction))
    }

    @Test
    fun aRequestWaitsForItsOwnAnswerAndOnlyItsOwnTimer() {
        val request = frame(5)
        val waiting = transport.reduce(State.SendingState(session), Action2.RequestAction(request, true, 10)) as State.WaitingState

        assertSame(waiting, transport.reduce(waiting, object : Action2.ResponseAction() {
            override val message = frame(7)
        }))
        assertSame(waiting, transport.reduce(waiting, Action2.TimeoutAction(frame(5))))
        val timedOut = transport.reduce(waiting, Action2.TimeoutAction(request))
        assertTrue(timedOut is State.TimeoutState && timedOut.request === request)
        assertTrue(transport.reduce(timedOut, Action2.ReadyAction(null)) is State.SendingState)

        val answered = transport.reduce(waiting, object : Action2.ResponseAction() {
            override val message = frame(5)
        })
        assertTrue(answered is State.ListenState && answered.sent === request)
    }

    @Test
    fun aNewRequestBeforeTheReaderAcknowledgedIsRejected() {
        val listening = State.ListenState(session, null, frame(5))

        assertThrows(ReaderTouchV1TransportImpl.UnexpectedActionForState::class.java) {
            transport.reduce(listening, Action2.RequestAction(frame(6), false, 0))
        }
        assertTrue(transport.reduce(State.ListenState(session, null, frame(0)), Action2.RequestAction(frame(6), false, 0)) is State.WaitingState)
    }
}
