package app.payment.cardreader

import app.cardreader.BatteryState
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import com.torlatro.sdk.feature.cardreader.payment.BatteryStatus
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The battery level a reader reports decides the warning the payment screens show. */
class ReaderStatusTest {

    private val info = CardReaderInfo(
        ReaderModel.MirivoV2, "fw-1.2", ReaderColor.Black, "hw-7",
        ReaderCapabilities(true, true, true, false, true),
        ReaderSoftwareInfo(12L, "1.2", "fw-1.2"), safTag = 3
    )

    private fun status(battery: BatteryState) = ReaderStatus("SN1", info, battery).batteryStatus

    @Test
    fun lowLevelOnlyWhenDischargingAtThirtyOrBelow() {
        assertEquals(BatteryStatus.Charging, status(BatteryState.Charging(5)))
        assertEquals(BatteryStatus.LowLevel, status(BatteryState.Discharging(30)))
        assertEquals(BatteryStatus.NotCharging, status(BatteryState.Discharging(31)))
        assertEquals(BatteryStatus.NotCharging, status(BatteryState.Unknown))
    }
}
