package cardreader.session

import android.os.Looper
import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.ReaderStateSource
import app.cardreader.SerializableMessage
import app.cardreader.CommandSpec
import app.network.NetworkClientFactory
import app.payment.cardreader.PaymentSession
import cardreader.ReaderConfig
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.PaymentRequest
import com.torlatro.sdk.feature.cardreader.payment.TipSelectionState
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Currency

/**
 * A reader's payment session: a transaction whose card descriptors were read sends the reader's init command filled in (timeout,
 * entry type) with the backend's context; a reader whose configuration holds no init command fails the start.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderPaymentRegistryTest {

    private val events = MutableState.create<ReaderEvent>(object : ReaderEvent.Idle {})
    private val commands = mutableListOf<ReaderCommand>()
    private val reader = object : ReaderStateSource {
        override fun getState() = events
        override fun handle(cmd: ReaderCommand): Boolean = commands.add(cmd)
    }
    private val translations = object : Translations {
        override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any) = "unknown"
        override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any) = key
    }
    private val location = object : LocationInfo {
        var prepared = 0
        override fun prepareLocation() { prepared++ }
        override fun getLocation() = null
    }
    private val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, _, _ -> null } as NetworkClientFactory

    private val info = CardReaderInfo(
        ReaderModel.MirivoV1, "Reader", ReaderColor.Black, "S-1",
        ReaderCapabilities(true, true, false, false, true), ReaderSoftwareInfo(1, "1.2", "fw3"),
    )
    private val readerState = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardReaderState::class.java)) { _, _, _ -> null } as CardReaderState

    /** A 5.00 payment with no tip, entered by card. */
    private val session = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(PaymentSession::class.java, PaymentRequest::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "getAmount" -> 500L
            "getTipSelection" -> TipSelectionState.NoTipSelected
            "getEntryStatus" -> CardEntryStatus.None
            "getConfiguration" -> PaymentConfiguration(Currency.getInstance("EUR"), emptyList(), false, null, emptyList(), emptyList())
            "equals" -> proxy === args?.get(0)
            "hashCode" -> 1
            "toString" -> "session"
            else -> null
        }
    } as PaymentSession

    private fun connect() {
        ReaderPaymentRegistry(network, { Calendar.getInstance() }, translations, EventsLoop.mainLoop, location)
            .onConnected("r1", ReaderModel.MirivoV1, reader)
    }

    private fun start(configurations: Map<String, SerializableMessage>) {
        val config = ReaderConfig(
            0L, "1.0", "1.0", PinByPassSupported.values().first(), ReaderSoftwareUpdate.values().first(),
            configurations, StoreAndForwardSupported.values().first()
        )
        events.update { CalnoRa.CalnoRaState.DoneNoticeState(info, readerState, config, session, reason = emptyList<Any>()) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun initCommand(): CommandSpec = CommandSpec.factory.fromJson(
        JSONObject("""{"HEX":"0A[TIMEOUT][TYPE]0B","PARAMETERS":{"TIMEOUT":{"FIXED_LENGTH":2},"TYPE":{"FIXED_LENGTH":2}}}""")
    )

    @Test
    fun startSendsTheReadersInitCommandWithTheBackendContext() {
        connect()
        start(mapOf("INIT_TRANSACTION" to SerializableMessage.create(listOf(initCommand()), "pay-ctx")))

        val sent = commands.single() as ReaderController.ReaderAction.SendRequest
        assertEquals("pay-ctx", sent.cancellationToken)
        // TIMEOUT is the session's 60 seconds; TYPE 0 for a payment without SCA challenge.
        assertArrayEquals(byteArrayOf(0x0A, 60, 0, 0x0B), sent.request.build())
        assertEquals(1, location.prepared)
    }

    @Test
    fun readerWithoutInitCommandFailsTheStart() {
        connect()
        start(emptyMap())

        val failed = commands.single() as ReaderController.ReaderAction.CardRead
        assertTrue(failed.card is PaymentFailure.NoInitTransactionCommandError)
    }
}
