/*
 * Pairs a ScanResult2 item with a ScanEventType.
 */
package app.scanner

import com.torlatro.sdk.feature.cardreader.bluetooth.ScanEventType

data class ScanEvent(
    val type: ScanEventType,
    val item: ScanResult2
)
