package com.torlatro.sdk.feature.cardreader.usb

/**
 * The private deviceId is still part of equals, hashCode and toString.
 */
data class UsbDeviceInfo(
    private val deviceId: Int,
    val vendorId: Int,
    val productId: Int,
    val productName: String,
    val type: UsbDeviceType
) {
    val isFt232r get() = type == UsbDeviceType.FT232R
}
