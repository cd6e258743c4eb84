package devices

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * A paired reader as its details screen shows it: [name] is the reader's own name, [displayName]
 * the one shown to the user, [code] the short code printed on the reader (the end of its serial),
 * [connection] how it is reached.
 */
data class DeviceInfo(
    val name: String,
    val displayName: String,
    val code: String,
    val model: ReaderModel,
    val variant: ReaderColor,
    val address: String,
    val connection: DeviceConnection,
    val details: DeviceDetails,
)

/** The serial number and software the reader reported, and any further text it gave. */
data class DeviceDetails(
    val serialNumber: String,
    val firmwareVersion: String,
    val additionalInfo: String? = null,
)

/** How the app reaches a reader. */
enum class DeviceConnection {
    Bluetooth,
    Usb,
    Integrated,
}

val DeviceConnection.isWireless: Boolean
    get() = this == DeviceConnection.Bluetooth

val DeviceInfo.isWireless: Boolean
    get() = connection.isWireless
