package com.torlatro.sdk.feature.cardreader.readers.update

import app.cardreader.BatteryState
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.DeviceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import status.OperationState

/**
 * A reader's software update as the readers manager hears it (ReaderStateListener.create): each update run gets one
 * session, reboot reports the whole seconds since the update started, a failure its reason and progress.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateAnalyticsReporterTest {

    private val info = CardReaderInfo(
        ReaderModel.MirivoV3, "Reader", ReaderColor.Black, "S-1",
        ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(1, "1.2", "fw3"),
    )
    private val source = object : ReaderStateSource {
        override fun getState() = throw UnsupportedOperationException()
        override fun handle(cmd: app.cardreader.ReaderCommand) = false
    }
    private val events = mutableListOf<AnalyticsEvent2>()
    private val listener = ReaderStateListener.create({ events += it }, RuntimeEnvironment.getApplication(), source)

    private fun connected(state: DeviceState) =
        CardReaderState.Connected("addr", info, true, BatteryState.Unknown, state, readerState = source)

    private fun payload(i: Int) = events[i].data as JSONObject

    @Test
    fun updateThenRebootReportsOneSessionWithElapsedSeconds() {
        listener.onReaderTransition(connected(DeviceState.Idle), connected(DeviceState.Measuring(0.0, 10_000)))
        listener.onReaderTransition(connected(DeviceState.Measuring(40.0, 10_000)), connected(DeviceState.Measuring(90.0, 10_000)))
        listener.onReaderTransition(connected(DeviceState.Measuring(90.0, 10_000)), connected(DeviceState.Waiting(73_500)))
        listener.onReaderTransition(connected(DeviceState.Waiting(73_500)), connected(DeviceState.Idle))

        assertEquals(listOf("Started", "StartedReboot", "Finished"), events.map { it.name })
        assertEquals("com.zalsavel.reader.mirivo.3", payload(0).getString("readerType"))
        assertEquals(63L, payload(1).getLong("elapsedTime"))
        assertEquals(setOf(payload(0).getString("updateSessionId")), events.indices.map { payload(it).getString("updateSessionId") }.toSet())
        assertFalse(payload(0).has("readerConnectionType"))
    }

    @Test
    fun failureWhileUpdatingCarriesReasonAndProgress() {
        listener.onReaderTransition(connected(DeviceState.Measuring(42.0, 1_000)), connected(DeviceState.Operating(OperationState.Failed, 5_900)))
        val lost = CardReaderState.Disconnected("addr", info)
        listener.onReaderTransition(connected(DeviceState.Waiting(7_000)), lost)

        assertEquals(listOf("Failed", "Failed"), events.map { it.name })
        assertEquals("NetworkError", payload(0).getString("reason"))
        assertEquals(42.0, payload(0).getDouble("progress"), 0.0)
        assertEquals("Disconnected", payload(1).getString("reason"))
    }
}
