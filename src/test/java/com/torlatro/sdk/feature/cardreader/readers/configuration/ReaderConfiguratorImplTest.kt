package com.torlatro.sdk.feature.cardreader.readers.configuration

import android.os.Looper
import app.cardreader.CardReaderInfo
import app.cardreader.CommandSpec
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.ReaderStateSource
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import cardreader.ReaderConfiguration
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.core.user.CountryCode
import com.torlatro.sdk.core.user.CurrencyCode
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import com.torlatro.sdk.feature.cardreader.readers.storage.ConfigurationStorage
import communication.ConfigSource
import device2.Environment
import device2.PaymentSettings
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.UserProfile
import java.io.IOException
import java.lang.reflect.Proxy

/**
 * A connected reader is configured through the payment backend (ready, the reader's answers, finished), the result
 * is stored, and a reader that connects again the same day gets the stored configuration without a backend call.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderConfiguratorImplTest {

    private val info = CardReaderInfo(
        ReaderModel.MirivoV2, "R", ReaderColor.White, "S-9",
        ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(1, "1", "fw"),
    )
    private val events = MutableState.create<ReaderEvent>(object : ReaderEvent.Idle {})
    private val commands = mutableListOf<ReaderCommand>()
    private val reader = object : ReaderStateSource {
        override fun getState() = events
        override fun handle(cmd: ReaderCommand): Boolean = commands.add(cmd)
    }
    private val posts = mutableListOf<Triple<String, JSONObject, NetworkClient.Callback2>>()
    private val client = proxy<NetworkClient> { name, args ->
        if (name == "post") posts += Triple(args[0] as String, JSONObject(args[1] as String), args[2] as NetworkClient.Callback2)
        null
    }
    private var connection: NetworkConnection = NetworkConnection.Online
    private val network = proxy<NetworkClientFactory> { name, _ ->
        when (name) {
            "createNetworkClient" -> client
            "getConnection" -> connection
            else -> null
        }
    }
    private val stored = mutableMapOf<String, ReaderConfiguration>()
    private val storage = object : ConfigurationStorage {
        override fun save(tag: String, userId: String, userInfoHash: String, planetApiLevel: Int, configuration: ReaderConfiguration) {
            stored["$tag/$userId/$userInfoHash/$planetApiLevel"] = configuration
        }
        override fun get(tag: String): ReaderConfiguration? = null
        override fun load(tag: String, userId: String, userInfoHash: String, planetApiLevel: Int) =
            stored["$tag/$userId/$userInfoHash/$planetApiLevel"]
    }
    private val translations = object : Translations {
        override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any) = "text $id"
        override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any) = key
    }
    private val profile = UserProfile(
        null, CurrencyCode("EUR"), null, null, "en_GB", CountryCode("GB"), emptySet(), emptySet(), null,
        "user-1", "org-1", null, emptySet(), emptyMap(), null, false, false, "hash-1", null,
    )

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private fun configurator() = ReaderConfiguratorImpl(
        storage, network, proxy<PaymentSettings> { _, _ -> null }, Environment, proxy<LocationInfo> { _, _ -> null },
        MutableState.create<UserProfile?>(profile), translations, EventsLoop.mainLoop, MutableState.create<Any?>(null),
        { Service.CardPayment },
    )

    private fun emit(event: ReaderEvent) {
        events.update { event }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun reply(index: Int, payload: String) = posts[index].third.onResponse(object : NetworkClient.NetworkResponse {
        override val code = 200
        override val message: String? = null
        override val headers = emptyMap<String, List<String>>()
        override val isSuccessful = true
        override fun body() = """{"status":200,"payload":$payload}"""
        override fun invalidate() = Unit
    })

    private fun start(): ReaderConfigurator.Request2 {
        emit(object : ReaderEvent.NotConfigured { override val info = this@ReaderConfiguratorImplTest.info })
        val started = (commands.last() as ReaderConfigurator.Configuration2.Start).request
        emit(object : ConfigurationChanged {
            override val info = this@ReaderConfiguratorImplTest.info
            override val request = started
        })
        return started
    }

    @Test
    fun readerIsConfiguredThroughTheBackendAndTheResultReusedTheSameDay() {
        configurator().onConnected("r", ReaderModel.MirivoV2, reader)
        shadowOf(Looper.getMainLooper()).idle()
        val started = start()
        assertEquals("mirivo/config", posts[0].first)
        assertEquals("READY_TO_ISSUE_COMMAND", posts[0].second.getString("EMV_PROTOCOL_STATE"))
        assertEquals("S-9", posts[0].second.getString("READER_SERIAL_NUMBER"))

        reply(0, """{"EMV_PROTOCOL_STATE":"ISSUE_READER_COMMAND","CONVERSATION_CONTEXT":"c1","EMV_COMMANDS":["0102"]}""")
        val batch = commands.last() as ReaderConfigurator.Configuration2.Batch
        assertEquals("c1", batch.tag)
        // The reader runs the batch one command at a time, then hands its answers back
        emit(batchState(batch.commands, emptyList<ByteArray>()))
        assertEquals(listOf<Byte>(1, 2), (commands.last() as ReaderConfigurator.Configuration2.BatchCommand).command.build().toList())
        val answers = listOf(byteArrayOf(9))
        emit(batchState(batch.commands, answers))
        assertSame(answers, (commands.last() as ReaderConfigurator.Configuration2.BatchResult).results)

        emit(object : ConfigurationResponse {
            override val info = this@ReaderConfiguratorImplTest.info
            override val request = started
            override val results = answers
            override val context = "c1"
        })
        assertEquals("RESPONSE_FROM_READER", posts[1].second.getString("EMV_PROTOCOL_STATE"))
        assertEquals("09", posts[1].second.getJSONArray("RESPONSE_PAYLOADS").getString(0))
        assertEquals("EUR", posts[1].second.getString("currency"))

        val block = """{"COMMANDS":[{"HEX":"0A"}],"CONVERSATION_CONTEXT":"c2"}"""
        reply(1, """{"EMV_PROTOCOL_STATE":"COMMUNICATION_FINISHED","SUPPORTS_PIN_BYPASS":true,"NAMED_COMMAND_BLOCKS":{
            "CONFIGURATION":$block,"SOFTWARE_UPDATE":$block,"RESET_DEVICE":$block,"DESCRIPTORS_RESPONSE":$block,"INIT_TRANSACTION":$block}}""")
        val finish = commands.last() as ReaderConfigurator.Configuration2.Finish
        assertEquals(PinByPassSupported.Supported, finish.pinByPassSupported)

        emit(object : ConfigSource {
            override val info = this@ReaderConfiguratorImplTest.info
            override val softwareUpdate = finish.softwareUpdate
            override val pinByPass = finish.pinByPassSupported
            override val storeAndForward = finish.storeAndForwardSupported
            override val settings = finish.configuration
        })
        val done = commands.last() as ReaderConfigurator.Configuration2.Done
        assertSame(done.result, stored["r/user-1/hash-1/22"])
        assertEquals(setOf("CONFIGURATION", "SOFTWARE_UPDATE", "RESET_DEVICE", "DESCRIPTORS_RESPONSE", "INIT_TRANSACTION"), done.result.configurations.keys)

        // Connected again: the stored configuration is still current, so the backend is not asked
        emit(object : ReaderEvent.Idle {})
        start()
        assertEquals(2, posts.size)
        assertSame(done.result, (commands.last() as ReaderConfigurator.Configuration2.Done).result)
    }

    @Test
    fun failedRequestWithoutStoredConfigurationFailsTheReaderWithNetworkError() {
        configurator().onConnected("r", ReaderModel.MirivoV2, reader)
        shadowOf(Looper.getMainLooper()).idle()
        start()

        posts[0].third.onFailure(IOException("offline"))

        val failed = commands.last() as ReaderConfigurator.Configuration2.Failed
        assertEquals(ReaderConfigurator.Error.NetworkError, failed.error)
    }

    @Test
    fun offlineReaderWithoutStoredConfigurationFailsWithNetworkError() {
        connection = NetworkConnection.Offline
        configurator().onConnected("r", ReaderModel.MirivoV2, reader)
        shadowOf(Looper.getMainLooper()).idle()
        start()

        assertEquals(0, posts.size)
        val failed = commands.last() as ReaderConfigurator.Configuration2.Failed
        assertEquals(ReaderConfigurator.Error.NetworkError, failed.error)
    }

    private fun batchState(batch: List<CommandSpec>, answers: List<*>) = object : ConfigurationSuccess {
        override val info = this@ReaderConfiguratorImplTest.info
        override val commands = batch
        override val context = "c1"
        override val results = answers
    }
}
