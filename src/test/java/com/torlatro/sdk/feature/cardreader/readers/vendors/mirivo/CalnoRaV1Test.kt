package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.CommandSpec
import app.cardreader.SerializableMessage
import app.mirivo.CroneResponseReader
import app.network.NetworkClientFactory
import android.os.Looper
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.payment.cardreader.PaymentSession
import app.scanner.RemoteDevice
import cardreader.ReaderConfig
import cardreader.session.CalnoRaManager
import cardreader.session.ReaderController
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.InstallmentManagerImpl
import com.torlatro.sdk.feature.cardreader.payment.PaymentRequest
import com.torlatro.sdk.feature.cardreader.payment.TipSelectionState
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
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
import org.robolectric.Shadows.shadowOf
import tipping.GratuityStyle
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Currency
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

    /**
     * After the start, a V1 payment runs on its reader callbacks as the transactions manager joins them: the
     * payment's final amount (installment manager), the card descriptors read frame by frame (CalnoRaManager
     * sends each DESCRIPTORS_RESPONSE command and the reader gathers each answering frame the transport
     * delivers), then the init command (ReaderPaymentRegistry), which the reader puts on the wire.
     */
    @Test
    fun aStartedPaymentReadsTheCardDescriptorsFrameByFrameThenSendsTheInitCommand() {
        val frames = MutableState.create<ReaderStateMachine.ReaderState>(ReaderStateMachine.ReaderState.ConnectingState("a", device))
        val wire = mutableListOf<MirivoResponse>()
        val radio = object : ReaderStateMachine {
            override val state: ReaderSettings<ReaderStateMachine.ReaderState> = frames
            override fun dispatch(command: ReaderStateMachine.ReaderCommand) {
                if (command is ReaderStateMachine.ReaderCommand.SendCommand) wire.add(command.response)
            }
        }
        val payment = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(PaymentSession::class.java, PaymentRequest::class.java)
        ) { proxy, method, args ->
            when (method.name) {
                "getId" -> transactionId
                "getAmount" -> 500L
                "getTipSelection" -> TipSelectionState.NoTipSelected
                "getEntryStatus" -> CardEntryStatus.None
                "getConfiguration" -> PaymentConfiguration(Currency.getInstance("EUR"), emptyList(), false, null, emptyList(), emptyList())
                "equals" -> proxy === args?.get(0)
                "hashCode" -> 1
                "toString" -> "payment"
                else -> null
            }
        } as PaymentSession
        val descriptors = listOf(CommandSpec.factory.create("0C0100000001", false), CommandSpec.factory.create("0C0100000002", false))
        val init = CommandSpec.factory.fromJson(
            org.json.JSONObject("""{"HEX":"0A0100000000[TIMEOUT][TYPE]0B","PARAMETERS":{"TIMEOUT":{"FIXED_LENGTH":2},"TYPE":{"FIXED_LENGTH":2}}}""")
        )
        val config = ReaderConfig(
            0L, "1.0", "1.0", PinByPassSupported.values().first(), ReaderSoftwareUpdate.values().first(),
            mapOf(
                "DESCRIPTORS_RESPONSE" to SerializableMessage.create(descriptors, null),
                "INIT_TRANSACTION" to SerializableMessage.create(listOf(init), "pay-ctx"),
            ),
            StoreAndForwardSupported.values().first()
        )
        val info = CardReaderInfo(
            ReaderModel.MirivoV1, "Reader", ReaderColor.Black, "S-1",
            ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(5, "1.5", "fw"),
        )
        val readerState = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardReaderState::class.java)) { _, _, _ -> null } as CardReaderState
        val reader = CalnoRaV1(device, "reader-1", EventsLoop.mainLoop, radio, CalnoRaState.ReaderStateDispatch(info, readerState, config))
        // The reader listens to its transport from the error state every connection starts in.
        reader.handleStateChange(null, CalnoRaState.ReaderStateError)
        val location = object : LocationInfo {
            override fun prepareLocation() {}
            override fun getLocation() = null
        }
        val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, _, _ -> null } as NetworkClientFactory
        listOf(
            InstallmentManagerImpl(translations, EventsLoop.mainLoop),
            CalnoRaManager(translations, EventsLoop.mainLoop),
            ReaderController(network, { Calendar.getInstance() }, translations, EventsLoop.mainLoop, location),
        ).forEach { it.onConnected("r1", ReaderModel.MirivoV1, reader) }
        val looper = shadowOf(Looper.getMainLooper())
        val reply = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.scanner.BufferReader2::class.java)) { _, _, _ -> null } as app.scanner.BufferReader2
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.scanner.BufferWriter::class.java)) { _, _, _ -> null } as app.scanner.BufferWriter
        /** The reader answers the last frame sent with a frame of the same command carrying [payload]. */
        fun answer(payload: Int) {
            val sent = wire.last()
            val bytes = byteArrayOf(sent.command.toByte(), 0, 1, 0, 0, 1, payload.toByte(), 0)
            frames.update { ReaderStateMachine.ReaderState.ReceivedState(CroneResponseReader(reply), session, sent, MirivoResponse.FACTORY.createResponse(bytes, 0, bytes.size)) }
            looper.idle()
        }

        reader.handle(PaymentEvent.ReaderStateChanged(payment))
        // A payment without tipping goes on at once (the gratuity manager's answer for it).
        reader.handle(GratuityManagerAction.SetGratuityValueAction(payment))
        looper.idle()
        assertEquals(1, wire.size)
        answer(0x51)
        assertEquals(2, wire.size)
        answer(0x52)

        val started = reader.getState().value as CalnoRaState.SendingState
        assertSame(payment, started.transaction)
        assertEquals("pay-ctx", started.readerId)
        // Both descriptor answers are kept with the payment; the init command went out after them.
        assertEquals(2, (started.scope as List<*>).size)
        assertEquals(3, wire.size)
        assertSame(started.value6, wire.last())
    }
}
