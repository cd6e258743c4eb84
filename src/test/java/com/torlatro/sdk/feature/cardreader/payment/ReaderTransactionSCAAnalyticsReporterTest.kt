package com.torlatro.sdk.feature.cardreader.payment

import android.os.Looper
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.payment.cardreader.PaymentEventCallbacks
import app.payment.cardreader.PaymentSession
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * Strong customer authentication is reported only around a challenge: the challenge of a started
 * payment reports it initiated, and an approval after it reports it completed.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderTransactionSCAAnalyticsReporterTest {

    private val events = MutableState.create<ReaderEvent>(object : ReaderEvent.Idle {})
    private val reader = object : ReaderStateSource {
        override fun getState() = events
        override fun handle(cmd: ReaderCommand): Boolean = true
    }
    private val sent = mutableListOf<AnalyticsEvent2>()
    private val id = UUID.randomUUID()

    private fun <T> proxy(type: Class<T>, answers: Map<String, Any?>): T =
        type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { self, m, args ->
            when (m.name) {
                "equals" -> self === args[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> type.simpleName
                else -> answers[m.name]
            }
        })

    private fun session(status: CardEntryStatus) =
        proxy(PaymentSession::class.java, mapOf("getId" to id, "getEntryStatus" to status))

    private fun emit(event: ReaderEvent) {
        events.update { event }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun challengeOfAStartedPaymentIsReportedThenItsApproval() {
        ReaderTransactionSCAAnalyticsReporter({ sent += it }, EventsLoop.mainLoop).onConnected("r1", ReaderModel.MirivoV3, reader)

        emit(proxy(PaymentEventCallbacks::class.java, mapOf("getTransaction" to session(CardEntryStatus.None))))
        emit(proxy(PaymentEventCallbacks::class.java, mapOf("getTransaction" to session(CardEntryStatus.ScaChallenge))))
        emit(proxy(TransactionState.Authorized::class.java, mapOf("getTransaction" to session(CardEntryStatus.ScaChallenge))))

        assertEquals(listOf("InitiatedSCATransaction", "CompletedSCATransaction"), sent.map { it.name })
    }
}
