package com.torlatro.sdk.feature.cardreader.usb

import kotlinx.coroutines.flow.StateFlow

/**
 * Feature switches of USB-connected readers, from the merchant's feature flags.
 */
internal interface UsbDeviceProvider {
    /** The v2 USB transport is in use. */
    val transportV2Enabled: StateFlow<Boolean>

    /** The user must confirm a newly attached USB reader. */
    val confirmationRequired: StateFlow<Boolean>
}
