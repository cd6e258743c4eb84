package com.valsalia.presentantion.paymentsystem.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaSupportedReader
import com.stripe.stripeterminal.external.models.Reader

/**
 * Whether this reader fits the selection: by serial number unless [matchByModel] is set, otherwise
 * by the device type of [model] (any reader when [model] is `null`).
 */
internal fun Reader.matchesReader(
    targetSerialNumber: String,
    model: ValsaliaSupportedReader?,
    matchByModel: Boolean,
): Boolean = when {
    // With matchByModel false, model is ignored even when it is non-null.
    !matchByModel ->
        serialNumber == targetSerialNumber
    // With matchByModel set, a model that has no Stripe mapping becomes DeviceType.UNKNOWN. It
    // then matches only readers that report UNKNOWN.
    model == null ->
        true
    else -> deviceType == model.toDeviceType()
}

/** Whether this reader fits: any reader when [matchAll] is set, otherwise by serial number. */
internal fun Reader.matchesSerial(targetSerialNumber: String, matchAll: Boolean): Boolean =
    matchAll || serialNumber == targetSerialNumber
