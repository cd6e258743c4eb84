package com.torlatro.sdk.feature.cardreader.bluetooth.le.device

/** Whether a scan result reports a device that appeared or one that was lost. */
enum class ScanResultType {
    Added,
    Deleted
}
