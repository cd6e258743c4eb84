package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.CommandSpec
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.payment.cardreader.PaymentSession
import app.scanner.RemoteDevice
import cardreader.ReaderConfig
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.GratuityManagerAction
import com.torlatro.sdk.feature.cardreader.payment.PaymentEvent
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import events.ReaderSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tipping.GratuityStyle
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * The V1 reader's payment steps as the program drives them through [CalnoRaV1.handle]: a configured reader takes
 * a transaction; a cancel counts only for its own transaction; a tip goes to the reader only when its software
 * is new enough for the tip style; an older reader refuses it.
 */
@RunWith(RobolectricTestRunner::class)
class CalnoRaV1Test {

    /** The reader's transport: records what would go over the air. */
    private val sent = mutableListOf<ReaderStateMachine.ReaderCommand>()
    private val transport = object : ReaderStateMachine {
        override val state: ReaderSettings<ReaderStateMachine.ReaderState>? = null
        override fun dispatch(command: ReaderStateMachine.ReaderCommand) {
            sent.add(command)
        }
    }
    private val device = object : RemoteDevice {
        override fun getAddress() = "00:11:22:33:44:55"
        override fun getServices(): List<Any> = emptyList()
    }
    private val translations = object : Translations {
        override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any) = "unknown"
        override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any) = key
    }

    private val transactionId = UUID.randomUUID()
    private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentSession::class.java)) { proxy, method, args ->
        when (method.name) {
            "getId" -> transactionId
            "equals" -> proxy === args?.get(0)
            "hashCode" -> 1
            "toString" -> "session"
            else -> null
        }
    } as PaymentSession

    private fun reader(softwareVersion: Long): CalnoRaV1 {
        val info = CardReaderInfo(
            ReaderModel.MirivoV1, "Reader", ReaderColor.Black, "S-1",
            ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(softwareVersion, "1.$softwareVersion", "fw"),
        )
        val readerState = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardReaderState::class.java)) { _, _, _ -> null } as CardReaderState
        val config = ReaderConfig(
            0L, "1.0", "1.0", PinByPassSupported.values().first(), ReaderSoftwareUpdate.values().first(),
            emptyMap(), StoreAndForwardSupported.values().first()
        )
        return CalnoRaV1(device, "reader-1", EventsLoop.mainLoop, transport, CalnoRaState.ReaderStateDispatch(info, readerState, config))
    }

    private fun CalnoRaV1.startPayment() {
        handle(PaymentEvent.ReaderStateChanged(session))
        assertSame(session, (getState().value as CalnoRaState.InitialState).transaction)
    }

    private fun CalnoRaV1.requestTip(style: GratuityStyle) {
        handle(
            GratuityManagerAction.RequestGratuityAction(
                session, style, 1, true, CommandSpec.factory.create("0A0B0C0D0E0F", false).builder()
            )
        )
    }

    @Test
    fun aConfiguredReaderTakesThePaymentAndOnlyItsOwnCancelFailsIt() {
        val reader = reader(5)
        reader.startPayment()
        val started = reader.getState().value

        reader.handle(PaymentEvent.TransactionFailed(UUID.randomUUID(), PaymentFailure.CanceledByUserError(translations), false))
        assertSame(started, reader.getState().value)

        val cancel = PaymentFailure.CanceledByUserError(translations)
        reader.handle(PaymentEvent.TransactionFailed(transactionId, cancel, false))
        val failed = reader.getState().value as CalnoRaState.FailedState
        assertSame(cancel, failed.cardData)
        assertSame(session, failed.transaction)
    }

    @Test
    fun aTipGoesToTheReaderOnlyWhenItsSoftwareIsNewEnoughForTheStyle() {
        val current = reader(5)
        current.startPayment()
        current.requestTip(GratuityStyle.Percentages(listOf(10, 15), "5", false))
        assertTrue(current.getState().value is CalnoRaState.GratuityRequestState)

        // An older reader has no command for the style: the request is refused, and nothing is sent for it.
        val older = reader(4)
        older.startPayment()
        val before = sent.size
        val refused = runCatching { older.requestTip(GratuityStyle.Percentages(listOf(10, 15), "5", false)) }
        assertTrue(refused.exceptionOrNull() is AssertionError)
        assertEquals(before, sent.size)
    }
}
