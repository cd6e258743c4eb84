package scanning

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor

/**
 * A reader found by a Bluetooth scan: its advertised [name], the colour its manufacturer data
 * gives, the name shown to the user, its [address], the signal strength and whether it was
 * advertising as powered on.
 */
data class ScannedDevice(
    val name: String,
    val color: ReaderColor,
    val displayName: String,
    val address: String,
    val rssi: Short,
    val powerOn: Boolean,
)
