/*
 * Classifies a payment by its method's connection type; both predicates are private, so only code
 * in this file can read them.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentRecord

private val PaymentRecord.Payment.isAndroidBased: Boolean
    get() = paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED

/**
 * The DEFAULT method is excluded even when its connection type is API_BASED.
 */
private val PaymentRecord.Payment.isApiBasedNonDefault: Boolean
    get() = paymentType.method.connectionType == PaymentType.Method.ConnectionType.API_BASED &&
        paymentType.method != PaymentType.Method.DEFAULT
