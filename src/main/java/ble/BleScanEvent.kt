package ble

import app.scanner.ScanEvent

/**
 * Wrapper class of a ScanEvent.
 */
data class BleScanEvent(
    val timestamp: Long,
    val event: ScanEvent? = null,
    val exception: java.lang.Exception? = null
)
