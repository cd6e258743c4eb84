package com.valsalia.presentantion.paymentsystem.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaSupportedReader
import com.stripe.stripeterminal.external.models.DeviceType

// Maps between Valsalia reader-device models and Stripe Terminal DeviceType values.

/** Maps this Valsalia device model to its Stripe [DeviceType], or [DeviceType.UNKNOWN]. */
internal fun ValsaliaSupportedReader.toDeviceType(): DeviceType = when (this) {
    // Each branch compares this model by equality with the value the call returns.
    ValsaliaSupportedReader.M2 -> DeviceType.STRIPE_M2
    ValsaliaSupportedReader.WISEPAD3 -> DeviceType.WISEPAD_3
    ValsaliaSupportedReader.T700 -> DeviceType.STRIPE_S700
    ValsaliaSupportedReader.T710 -> DeviceType.STRIPE_S710
    ValsaliaSupportedReader.TAP_TO_PAY -> DeviceType.TAP_TO_PAY_DEVICE
    else -> DeviceType.UNKNOWN
}

/**
 * Maps this Stripe type back to the first Valsalia device model that maps to it, or `null` when
 * none does.
 */
internal fun DeviceType.toValsaliaDevice(): ValsaliaSupportedReader? = ValsaliaSupportedReader.all.firstOrNull {
    // When several models map to one type, the first in all() wins. UNKNOWN maps back to the first
    // model that has no Stripe mapping, if there is one.
    it.toDeviceType() == this
}
