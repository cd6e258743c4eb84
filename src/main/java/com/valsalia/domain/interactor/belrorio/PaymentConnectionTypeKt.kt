/*
 * Derives two flags for a connected payment from its method's connection type: Android-based, or
 * API-based with PayGate excluded.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType

val Payment2.ConnectedPayment.isAndroidBased: Boolean
    get() = hasAndroidConnection()

val Payment2.ConnectedPayment.isApiBased: Boolean
    get() = hasApiConnectionExcludingDefault()

private fun Payment2.ConnectedPayment.hasAndroidConnection(): Boolean {
    return paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED
}

/**
 * A PayGate method with an API_BASED connection type returns false here, and it also fails the
 * ANDROID_BASED check, so both properties read false for it.
 */
private fun Payment2.ConnectedPayment.hasApiConnectionExcludingDefault(): Boolean {
    val isConnectionValid =
        paymentType.method.connectionType == PaymentType.Method.ConnectionType.API_BASED

    val isNotDefaultPayGatePayment =
        paymentType.method != PaymentType.Method.PayGate

    return isConnectionValid && isNotDefaultPayGatePayment
}
