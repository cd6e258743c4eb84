package com.torlatro.sdk.feature.cardreader.readers.configuration

import android.os.Looper
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * A reader whose configuration failed is asked to configure again 30 s later, at most ten times; a reconnect
 * starts the count afresh.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderConfiguratorStarterTest {

    private val events = MutableState.create<ReaderEvent>(object : ReaderEvent.Idle {})
    private val commands = mutableListOf<ReaderCommand>()
    private val reader = object : ReaderStateSource {
        override fun getState() = events
        override fun handle(cmd: ReaderCommand): Boolean = commands.add(cmd)
    }
    private val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, m, _ ->
        if (m.name == "getConnectionFlow") emptyFlow<NetworkConnection>() else null
    } as NetworkClientFactory

    private fun failConfiguration() {
        events.update { object : ConfigurationFailed { override fun getError() = ReaderConfigurator.Error.NetworkError } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
    }

    @Test
    fun retriesTenTimesThenWaitsForReconnect() {
        ReaderConfiguratorStarter(network, EventsLoop.mainLoop).onConnected("r1", ReaderModel.MirivoV3, reader)
        shadowOf(Looper.getMainLooper()).idle()

        repeat(12) { failConfiguration() }
        assertEquals(10, commands.size)
        assertEquals(ReaderConfigurator.Configuration2.NotConfigured, commands.last())

        events.update { object : ReaderEvent.Connected {} }
        failConfiguration()
        assertEquals(11, commands.size)
    }
}
