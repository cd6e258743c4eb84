package discovery

import app.scanner.ScanResult2
import app.scanner.ScannerFilter
import calnora.ReaderInfo
import com.torlatro.sdk.feature.cardreader.bluetooth.ScannerType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderPowerState
import readers.ReaderConfig
import java.util.UUID

/** Whether the reader's manufacturer data says it is switched on. */
private fun ScanResult2.isPoweredOn(): Boolean =
    manufacturerData?.let { ReaderInfo.parser.parse(it) }?.powerState == ReaderPowerState.PowerOn

/**
 * Low-energy readers, found by the service they advertise.
 */
class DatecsScanner(
    override val model: ReaderModel,
    private val primaryServiceUuid: UUID,
) : ReaderConfig {

    override val scanConfig: ScannerFilter =
        ScannerFilter.Builder(ScannerType.LowEnergy).withServiceUuid(primaryServiceUuid).build()

    override fun isReader(result: ScanResult2): Boolean = scanConfig.matches(result)

    override fun isKnown(result: ScanResult2): Boolean = result.isPoweredOn()
}

/**
 * Classic readers, found by a classic scan and told apart by their Bluetooth class: a classic scan
 * result carries no manufacturer data, and [manufacturerId] (7936, 0x1F00) is the major device
 * class the reader reports (uncategorized).
 */
class DatecsV1Scanner(
    override val model: ReaderModel,
    private val manufacturerId: Int,
) : ReaderConfig {

    override val scanConfig: ScannerFilter = ScannerFilter.Builder(ScannerType.Classic).build()

    override fun isReader(result: ScanResult2): Boolean =
        result.bluetoothClass2?.majorDeviceClass == manufacturerId

    override fun isKnown(result: ScanResult2): Boolean = isReader(result)
}
