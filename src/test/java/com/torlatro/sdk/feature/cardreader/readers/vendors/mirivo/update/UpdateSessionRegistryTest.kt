package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import android.os.Looper
import app.cardreader.CardReaderInfo
import app.cardreader.CommandSpec
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.SerializableMessage
import app.network.NetworkClientFactory
import app.service.ServiceProvider
import cardreader.ReaderConfig
import cardreader.ReaderConfiguration
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reader.protocol.FeatureFlag
import java.lang.reflect.Proxy

/**
 * A reader's update session: an update the reader reports as available starts with the backend's context,
 * none finishes as up to date; a reset sends its commands one by one and fails without a reset command.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateSessionRegistryTest {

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
    private val network = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkClientFactory::class.java)) { _, _, _ -> null } as NetworkClientFactory
    private val services = object : ServiceProvider {
        override fun getService(): Service = Service.values().first()
    }

    private fun command(hex: String) = CommandSpec.factory.create(hex, false)

    private fun config(update: ReaderSoftwareUpdate, configurations: Map<String, SerializableMessage>) =
        ReaderConfig(0L, "1.0", "1.0", PinByPassSupported.values().first(), update, configurations, StoreAndForwardSupported.values().first())

    private fun connect() {
        UpdateSessionRegistry(network, translations, EventsLoop.mainLoop, FeatureFlag.factory.disabledFlag, services)
            .onConnected("r1", ReaderModel.MirivoV3, reader)
    }

    private fun emit(event: ReaderEvent) {
        events.update { event }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val info = CardReaderInfo(
        ReaderModel.MirivoV3, "Reader", ReaderColor.Black, "S-1",
        ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(1, "1.2", "fw3"),
    )

    private fun softwareUpdate(config: ReaderConfiguration) = object : UpdateState.SoftwareUpdateState {
        override val info = this@UpdateSessionRegistryTest.info
        override val configuration = config
    }

    private fun reset(config: ReaderConfiguration, commands: List<CommandSpec>, results: List<Any>) = object : UpdateState.ResetUpdateState {
        override val info = this@UpdateSessionRegistryTest.info
        override val configuration = config
        override val commands = commands
        override val results = results
        override val context = "ctx"
    }

    @Test
    fun availableUpdateStartsWithTheBackendContextOtherwiseUpToDate() {
        connect()
        val update = SerializableMessage.create(listOf(command("0A0B")), "upd-ctx")
        emit(softwareUpdate(config(ReaderSoftwareUpdate.Available, mapOf("SOFTWARE_UPDATE" to update))))
        emit(softwareUpdate(config(ReaderSoftwareUpdate.values().first { it != ReaderSoftwareUpdate.Available && it != ReaderSoftwareUpdate.Necessary }, emptyMap())))

        assertEquals("upd-ctx", (commands[0] as UpdateCommands.StartSoftwareUpdate).context)
        assertSame(status.UpdateState.UpToDateState.INSTANCE, (commands[1] as UpdateCommands.Finished).state)
    }

    @Test
    fun resetSendsTheNextCommandAndFailsWithoutResetCommand() {
        connect()
        val config = config(ReaderSoftwareUpdate.Necessary, emptyMap())
        emit(reset(config, listOf(command("0A0B"), command("0C0D")), listOf("first")))
        emit(reset(config, listOf(command("0A0B"), command("0C0D")), listOf("first", "second")))

        assertTrue(commands[0] is UpdateCommands.UpdateBlock)
        assertEquals(ReaderConfigurator.Error.EmptyResetDeviceCommand, (commands[1] as UpdateCommands.Failed).error)
    }
}
