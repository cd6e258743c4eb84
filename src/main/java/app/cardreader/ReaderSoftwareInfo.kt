/*
 * Holds a reader's software version code and name, its firmware version and an optional Bluetooth
 * version.
 */
package app.cardreader

data class ReaderSoftwareInfo(
    val softwareVersionCode: Long,
    val softwareVersionName: String,
    val firmwareVersion: String,
    val bluetoothVersion: String? = null
)
