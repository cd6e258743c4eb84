/*
 * Describes a reader found over USB by its model and device info. Equality and hashing use only
 * those two, and ignore transport type and address.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo

internal class UsbDiscoveryCandidate(
    override val readerModel: ReaderModel,
    val usbDevice: UsbDeviceInfo,
) : DiscoveryCandidate {

    /**
     * A device that reports isFt232r is treated as a Dock connection, and any other device as
     * plain USB.
     */
    override val transportType = if(usbDevice.isFt232r) TransportType.Dock else TransportType.Usb

    /**
     * Starts as null and can only be set inside this class, and no code in this class assigns it.
     */
    override var address: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsbDiscoveryCandidate) return false
        if (readerModel != other.readerModel) return false
        if (usbDevice != other.usbDevice) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * readerModel.hashCode() + usbDevice.hashCode()
    }

    override fun toString(): String {
        return "UsbDiscoveryCandidate(readerModel=$readerModel, usbDevice=$usbDevice)"
    }
}
