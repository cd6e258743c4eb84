package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import android.os.Looper
import app.cardreader.BatteryState
import app.cardreader.CardReaderInfo
import app.cardreader.CardReaderState
import app.cardreader.CommandSpec
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.ReaderStateSource
import app.network.NetworkClientFactory
import cardreader.ReaderConfig
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import com.torlatro.sdk.feature.cardreader.readers.storage.UpdateStorage
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import device2.ConfigSource
import device2.PaymentSettings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reader.protocol.NetworkRequest
import status.UpdateState
import java.lang.reflect.Proxy

/**
 * The updater drives a reader's update from the update state the reader holds: while blocks are
 * left it sends the next one (the reader's answers so far count the blocks sent), and once all are
 * answered it sends the request's own command, after which the reader reboots.
 */
@RunWith(RobolectricTestRunner::class)
class MirivoSoftwareUpdaterImplTest {

    private val events = MutableState.create<ReaderEvent>(object : ReaderEvent.Idle {})
    private val commands = mutableListOf<ReaderCommand>()
    private val reader = object : ReaderStateSource {
        override fun getState() = events
        override fun handle(cmd: ReaderCommand): Boolean = commands.add(cmd)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> none(type: Class<T>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, _, _ -> null } as T

    private val info = CardReaderInfo(
        ReaderModel.MirivoV1, "Reader", ReaderColor.Black, "S-1",
        ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(1, "1.2", "fw1"),
    )
    private val configuration = ReaderConfig(
        0L, "1.0", "1.0", PinByPassSupported.values().first(), ReaderSoftwareUpdate.Available, emptyMap(),
        StoreAndForwardSupported.values().first()
    )

    private fun command(hex: String) = CommandSpec.factory.create(hex, false)

    private fun batch(answers: Int): ReaderEvent {
        val update = MirivoUpdate.InProgress(
            List(answers) { byteArrayOf(0x01) },
            NetworkRequest(3L, "S-1", command("0E0F"), none(NetworkClient::class.java)),
            listOf(command("0A0B"), command("0C0D")),
        )
        val snapshot = object : CardReaderState {
            override fun getFirst(): UpdateState = update
            override fun getPresence() = CardPresenceState.NotPresented
            override fun getNext(): BatteryState = BatteryState.Charging(50)
        }
        return CalnoRa.CalnoRaState.WaitingState(info, snapshot, configuration)
    }

    private fun emit(event: ReaderEvent) {
        events.update { event }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sendsTheNextBlockThenTheRequestCommandOnceAllAreAnswered() {
        MirivoSoftwareUpdaterImpl(
            none(UpdateStorage::class.java), none(NetworkClientFactory::class.java), none(PaymentSettings::class.java),
            none(ConfigSource::class.java), none(LocationInfo::class.java), EventsLoop.mainLoop,
        ).onConnected("r1", ReaderModel.MirivoV1, reader)

        emit(batch(answers = 1))
        emit(batch(answers = 2))

        assertEquals(2, commands.size)
        assertArrayEquals(command("0C0D").builder().build(), (commands[0] as UpdateActions.RunCommand).command.build())
        assertArrayEquals(command("0E0F").builder().build(), (commands[1] as UpdateActions.SetRebooting).command.build())
    }
}
