/*
 * Holds an optional scan event and an optional exception, both null by default.
 */
package app.bluetooth

import app.scanner.ScanEvent

internal data class ClassicScanEvent(
    val event: ScanEvent? = null,
    val exception: Exception? = null,
)
