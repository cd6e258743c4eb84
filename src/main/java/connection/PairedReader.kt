/*
 * Immutable snapshot of one paired card reader: its identity, connection and update state,
 * hardware and version details, battery and connection type. Serial number, the version strings
 * and battery may be null, and data-class equality compares every field, tag included.
 */
package connection

import com.torlatro.sdk.headless.readers.ConnectionType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

data class PairedReader(
    val id: ReaderId,
    val state: ReaderConnectionState,
    val name: String,
    val model: ReaderModel,
    val color: ReaderColor,
    val serialNumber: String?,
    val paVersion: String?,
    val firmwareVersion: String?,
    val bluetoothVersion: String?,
    val connectionType: ConnectionType,
    val battery: BatteryInfo?,
    val update: ReaderUpdateState,
    val tag: String
)
