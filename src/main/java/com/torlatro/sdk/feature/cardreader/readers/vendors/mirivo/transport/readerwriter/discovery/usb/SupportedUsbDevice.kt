/*
 * Identifies a supported USB device by product ID, with a default vendor ID and product name.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb

data class SupportedUsbDevice @JvmOverloads constructor(
    val productId: Int,
    val vendorId: Int = 10793,
    val productName: String = "PayPal Reader"
)
