/*
 * Two-case USB attach state, where either case exposes the affected device through the shared
 * property.
 */
package com.torlatro.sdk.feature.cardreader.usb

sealed interface UsbAttachState {
    val usbDevice: UsbDeviceInfo

    data class Attached(override val usbDevice: UsbDeviceInfo) : UsbAttachState
    data class Detached(override val usbDevice: UsbDeviceInfo) : UsbAttachState
}
