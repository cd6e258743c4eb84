package com.torlatro.sdk.feature.cardreader.bluetooth

/**
 * What a scan reports about a device: it came into range or went out of it.
 */
enum class ScanEventType {
    DeviceFound,
    DeviceLost,
}
