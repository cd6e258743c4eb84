package com.valsalia.presentantion.paymentsystem.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaDeviceModel
import com.stripe.stripeterminal.external.models.DeviceType

// Maps between Valsalia reader-device models and Stripe Terminal DeviceType values.

/** Maps this Valsalia device model to its Stripe [DeviceType], or [DeviceType.UNKNOWN]. */
internal fun ValsaliaDeviceModel.toDeviceType(): DeviceType = when (this) {
    // Each branch compares this model by equality with the value the call returns.
    ValsaliaDeviceModel.m2() -> DeviceType.STRIPE_M2
    ValsaliaDeviceModel.wisepad3() -> DeviceType.WISEPAD_3
    ValsaliaDeviceModel.s700() -> DeviceType.STRIPE_S700
    ValsaliaDeviceModel.s710() -> DeviceType.STRIPE_S710
    ValsaliaDeviceModel.tapToPay() -> DeviceType.TAP_TO_PAY_DEVICE
    else -> DeviceType.UNKNOWN
}

/**
 * Maps this Stripe type back to the first Valsalia device model that maps to it, or `null` when
 * none does.
 */
internal fun DeviceType.toValsaliaDevice(): ValsaliaDeviceModel? = ValsaliaDeviceModel.all().firstOrNull {
    // When several models map to one type, the first in all() wins. UNKNOWN maps back to the first
    // model that has no Stripe mapping, if there is one.
    it.toDeviceType() == this
}
