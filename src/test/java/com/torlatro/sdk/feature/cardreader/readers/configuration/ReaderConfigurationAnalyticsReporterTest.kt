package com.torlatro.sdk.feature.cardreader.readers.configuration

import android.os.Looper
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import device2.Clock
import device2.PaymentSettings
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import com.torlatro.sdk.commons.network.NetworkClient
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A reader's configuration as analytics sees it: each start opens a session, a failure or the configured reader
 * closes it with the chunk size and the time it took.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderConfigurationAnalyticsReporterTest {

    private val info = CardReaderInfo(
        ReaderModel.MirivoV2, "R", ReaderColor.White, "S-9",
        ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(1, "1", "fw"),
    )
    private val request = ReaderConfigurator.Request2(
        0L, java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClient::class.java)) { _, _, _ -> null } as NetworkClient
    )
    private val events = MutableState.create<ReaderEvent>(object : ReaderEvent.Idle {})
    private val reader = object : ReaderStateSource {
        override fun getState() = events
        override fun handle(cmd: ReaderCommand) = false
    }
    private val configurator = object : ReaderConfigurator {
        override val state = MutableStateFlow<Int?>(512)
        override fun onConnected(name: String, model: ReaderModel, readerStateSource: ReaderStateSource) = Unit
        override fun onError(msg: String) = Unit
    }
    private val settings = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentSettings::class.java)) { _, m, _ ->
        if (m.name == "getSdkVersion") "2.52.1" else null
    } as PaymentSettings
    private var now = 1_000L
    private val sent = mutableListOf<AnalyticsEvent2>()

    private fun emit(event: ReaderEvent) {
        events.update { event }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sessionsEndWithFailureOrConfiguredReader() {
        ReaderConfigurationAnalyticsReporter(configurator, { sent += it }, EventsLoop.mainLoop, settings, Clock { now })
            .onConnected("r", ReaderModel.MirivoV2, reader)
        emit(object : ConfigurationChanged {
            override val info = this@ReaderConfigurationAnalyticsReporterTest.info
            override val request = this@ReaderConfigurationAnalyticsReporterTest.request
        })
        now = 4_500
        emit(object : ConfigurationFailure {
            override val info = this@ReaderConfigurationAnalyticsReporterTest.info
            override val error = ReaderConfigurator.Error.NetworkError
        })
        emit(object : ConfigurationChanged {
            override val info = this@ReaderConfigurationAnalyticsReporterTest.info
            override val request = this@ReaderConfigurationAnalyticsReporterTest.request
        })
        emit(object : ReaderEvent.Configured {
            override val info = this@ReaderConfigurationAnalyticsReporterTest.info
            override val state get() = throw UnsupportedOperationException()
            override val configuration get() = throw UnsupportedOperationException()
        })

        // Only a start from Idle is reported; a restart after a failure opens a new session silently.
        assertEquals(listOf("Started", "Failed", "Finished"), sent.map { it.name })
        val failed = sent[1].data as JSONObject
        assertEquals("NetworkError", failed.getString("error"))
        assertEquals(3_500L, failed.getLong("duration"))
        assertEquals(512, failed.getInt("chunkSize"))
        assertEquals("com.zalsavel.reader.mirivo.2", failed.getString("readerType"))
        assertEquals((sent[0].data as JSONObject).getString("configurationSessionId"), failed.getString("configurationSessionId"))
        assertNotEquals(failed.getString("configurationSessionId"), (sent[2].data as JSONObject).getString("configurationSessionId"))
    }
}
