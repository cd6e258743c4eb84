package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import android.os.Looper
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import cardreader2.AccessibilitySession
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.manager.CardReaderStateObserverImpl
import com.torlatro.sdk.feature.cardreader.readers.storage.ReaderStorage
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderStateListener
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import events.ReaderSettings
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import cardreader.ReaderConfiguration
import app.cardreader.SerializableMessage
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigurationFailure
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfiguratorImpl
import com.torlatro.sdk.feature.cardreader.readers.storage.ConfigurationStorage
import device2.Environment
import device2.PaymentSettings as DevicePaymentSettings
import org.json.JSONObject
import profile.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.mirivo.CroneCommand
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The Touch V1 reader as the readers manager builds it (closed, in its idle state) and the readers' observer drives
 * it; only its transport is a test double.
 */
@RunWith(RobolectricTestRunner::class)
class CalnoRaTouchV1Test {

    private inline fun <reified T> none(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** The pinpad link: down until the reader connects it, then up. */
    private val link = MutableState.create<ReaderTouchV1Transport.State>(ReaderTouchV1Transport.State.IdleState)
    private val sent = mutableListOf<ReaderTouchV1Transport.Command>()
    private val transport = object : ReaderTouchV1Transport {
        override fun getState(): ReaderSettings<ReaderTouchV1Transport.State> = link
        override fun send(command: ReaderTouchV1Transport.Command) {
            sent += command
            if (command === ReaderTouchV1Transport.Command.ConnectCommand) {
                link.update { ReaderTouchV1Transport.State.SendingState(none<AccessibilitySession>()) }
            }
        }
    }
    /** No payment runs. */
    private val payments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TransactionsManager::class.java)) { _, method, _ ->
        if (method.name == "getState") MutableState.create<TransactionsManager.State>(TransactionsManager.State.Empty) else null
    } as TransactionsManager
    private val translations = object : Translations {
        override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any) = "unknown"
        override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any) = key
    }

    private val reader = CalnoRaTouchV1("touch-1", { emptyList() }, { emptyList() }, EventsLoop.mainLoop, transport, CalnoRa.ReaderState.IdleState())

    /** The readers' observer takes the stored reader; a second later the reader is linked. */
    private fun connect() {
        CardReaderStateObserverImpl(
            "r1", CardReaderInfo(ReaderModel.MirivoTouchV1, "touch-1", ReaderColor.Unknown, "S-1", ReaderCapabilities(false, true, true, false, true), ReaderSoftwareInfo(5, "1.5", "fw")),
            reader, none<ReaderStorage>(), translations, none<ReaderStateListener>(), EventsLoop.mainLoop, payments,
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * The stored Touch V1 reader starts closed: the readers' observer tells it to connect a second later; the reader
     * listens to its transport, connects the link the transport reports down, and is idle and stopped once the link
     * is up; the observer asks it for its description (the ReadyState request goes out).
     */
    @Test
    fun aTouchV1ReaderTheObserverConnectsLinksItsTransport() {
        connect()

        assertSame(ReaderTouchV1Transport.Command.ConnectCommand, sent.first())
        assertEquals(2, sent.size)
        assertTrue(sent.last() is ReaderTouchV1Transport.Command.RequestCommand)
        assertSame(CalnoRa.CalnoRaState.StateCompleteRequest, reader.getState().value)
    }

    /** The pinpad's description: serial, protocol and OCP versions, battery. */
    private val description = intArrayOf(0x03, 4, 0, 1, 0xE2, 0x40, 0x01, 4, 0, 0, 0, 5, 0x09, 4, 1, 0, 0, 0, 0x07, 2, 80, 1)

    /** The pinpad answers the last request sent with its code and [data], as the link delivers it. */
    private fun answer(code: Int, vararg data: Int) {
        val request = (sent.last() as ReaderTouchV1Transport.Command.RequestCommand).message
        link.update { ReaderTouchV1Transport.State.ListenState(none<AccessibilitySession>(), request, CroneCommand(request.command, code).withData(ByteArray(data.size) { data[it].toByte() }).build()) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The linked reader, idle and stopped, was asked by the observer for its description; its answer
     * (serial, protocol and OCP versions, battery) makes it described and not configured yet.
     */
    @Test
    fun theLinkedTouchV1ReaderIsDescribedByItsAnswer() {
        connect()

        answer(0x0101, *description)

        val described = reader.getState().value as CalnoRa.CalnoRaState.DoneState
        assertEquals("0000123456", described.readerInfo.serial)
    }

    /** The configuration requests the reader configurator posts to the payment backend, with their callbacks. */
    private val posts = mutableListOf<Pair<JSONObject, NetworkClient.Callback2>>()
    private val configClient = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClient::class.java)) { _, method, args ->
        if (method.name == "post") posts += JSONObject(args[1] as String) to args[2] as NetworkClient.Callback2
        null
    } as NetworkClient

    /** The reader configurator as the SDK builds it: [stored] (or nothing) stored, the backend reached through [posts]. */
    private fun configurator(stored: ReaderConfiguration? = null) = ReaderConfiguratorImpl(
        object : ConfigurationStorage {
            override fun save(tag: String, userId: String, userInfoHash: String, planetApiLevel: Int, configuration: ReaderConfiguration) {}
            override fun get(tag: String): ReaderConfiguration? = stored
            override fun load(tag: String, userId: String, userInfoHash: String, planetApiLevel: Int): ReaderConfiguration? = stored
        },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, method, _ ->
            when (method.name) {
                "createNetworkClient" -> configClient
                "getConnection" -> NetworkConnection.Online
                else -> null
            }
        } as NetworkClientFactory,
        none<DevicePaymentSettings>(), Environment, object : LocationInfo {
            override fun prepareLocation() {}
            override fun getLocation() = null
        },
        MutableState.create<UserProfile?>(UserProfile(
            null, CurrencyCode("EUR"), null, null, "en_GB", CountryCode("GB"), emptySet(), emptySet(), null,
            "user-1", "org-1", null, emptySet(), emptyMap(), null, false, false, "hash-1", null,
        )),
        translations, EventsLoop.mainLoop, MutableState.create<Any?>(null), { Service.CardPayment },
    )

    /** The payment backend answers the configurator's [index]th request with [payload]. */
    private fun reply(index: Int, payload: String) = respond(index, """{"status":200,"payload":$payload}""")

    /** The payment backend answers the configurator's [index]th request with [body]. */
    private fun respond(index: Int, body: String) {
        posts[index].second.onResponse(object : NetworkClient.NetworkResponse {
            override val code = 200
            override val message: String? = null
            override val headers = emptyMap<String, List<String>>()
            override val isSuccessful = true
            override fun body() = body
            override fun invalidate() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The configurator configures the described reader with the payment backend: the backend's batch of reader
     * commands goes to the pinpad, whose answer goes back to the backend, which then finishes the configuration;
     * the configured reader asks the pinpad for its battery and card presence, after which it is ready for a payment.
     */
    @Test
    fun theDescribedTouchV1ReaderIsConfiguredWithTheBackendThenReady() {
        configurator().onConnected("r1", ReaderModel.MirivoTouchV1, reader)
        connect()
        answer(0x0101, *description)
        assertTrue(reader.getState().value is CalnoRa.CalnoRaState.ReaderStateConfigured)
        assertEquals("READY_TO_ISSUE_COMMAND", posts.single().first.getString("EMV_PROTOCOL_STATE"))

        reply(0, """{"EMV_PROTOCOL_STATE":"ISSUE_READER_COMMAND","CONVERSATION_CONTEXT":"c1","EMV_COMMANDS":["0E0100000000"]}""")
        assertTrue(reader.getState().value is CalnoRa.CalnoRaState.ResultsAccumulatorState)
        answer(0x0E01, 0x2A)
        assertTrue(reader.getState().value is CalnoRa.CalnoRaState.ReaderStateConfiguring)
        assertEquals("RESPONSE_FROM_READER", posts[1].first.getString("EMV_PROTOCOL_STATE"))
        assertEquals(1, posts[1].first.getJSONArray("RESPONSE_PAYLOADS").length())
        val requests = sent.size
        reply(1, """{"EMV_PROTOCOL_STATE":"COMMUNICATION_FINISHED","SUPPORTS_PIN_BYPASS":true,"NAMED_COMMAND_BLOCKS":{
            "CONFIGURATION":{"COMMANDS":[{"HEX":"0E01"}]},"SOFTWARE_UPDATE":{"COMMANDS":[{"HEX":"0E02"}]},
            "RESET_DEVICE":{"COMMANDS":[{"HEX":"0E03"}]},"CAPTURE_GRATUITY":{"COMMANDS":[{"HEX":"0E04"}]},
            "DESCRIPTORS_RESPONSE":{"COMMANDS":[{"HEX":"0C0100000001"}]},
            "INIT_TRANSACTION":{"COMMANDS":[{"HEX":"0A0100000000[TIMEOUT][TYPE]0B","PARAMETERS":{"TIMEOUT":{"FIXED_LENGTH":2},"TYPE":{"FIXED_LENGTH":2}}}],"CONVERSATION_CONTEXT":"pay-ctx"}
        }}""")

        assertTrue(reader.getState().value is CalnoRa.CalnoRaState.ReaderStateInit)
        assertEquals(requests + 1, sent.size)
        answer(0x0101, *description)
        answer(0x0102, 0)

        val ready = reader.getState().value as CalnoRa.CalnoRaState.ReaderStateDispatch
        assertEquals("0000123456", ready.info.serial)
        assertEquals("pay-ctx", ready.configuration.configurations.getValue("INIT_TRANSACTION").context)
    }

    /**
     * The backend refuses the configuration of a Touch V1 reader that has none stored: the reader's configuration
     * fails with the backend's error.
     */
    @Test
    fun aTouchV1ReaderWhoseConfigurationTheBackendRefusesFailsItsConfiguration() {
        configurator().onConnected("r1", ReaderModel.MirivoTouchV1, reader)
        connect()
        answer(0x0101, *description)

        respond(0, """{"status":500}""")

        val failed = reader.getState().value as ConfigurationFailure
        assertEquals(ReaderConfigurator.Error.BackendError, failed.error)
    }

    /**
     * A described Touch V1 reader whose configuration an earlier configuration stored (stamped as the configurator
     * stamps it, for the reader's software): the configurator answers its start with the stored configuration at
     * once, without the backend; the reader reads its battery and card presence and is ready for a payment.
     */
    @Test
    fun aTouchV1ReaderWithAStoredConfigurationIsReadyWithoutTheBackend() {
        connect()
        answer(0x0101, *description)
        val described = reader.getState().value as CalnoRa.CalnoRaState.DoneState
        val stored = ReaderConfiguration.Companion.fromDeviceInfo(
            Environment.clock.now(), described.readerInfo.software, PinByPassSupported.Supported,
            ReaderSoftwareUpdate.UpToDate, emptyMap<String, SerializableMessage>(), StoreAndForwardSupported.NotSupported,
        )

        configurator(stored).onConnected("r1", ReaderModel.MirivoTouchV1, reader)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reader.getState().value is CalnoRa.CalnoRaState.ReaderStateInit)
        answer(0x0101, *description)
        answer(0x0102, 0)

        val ready = reader.getState().value as CalnoRa.CalnoRaState.ReaderStateDispatch
        assertSame(stored, ready.configuration)
        assertTrue(posts.isEmpty())
    }
}
