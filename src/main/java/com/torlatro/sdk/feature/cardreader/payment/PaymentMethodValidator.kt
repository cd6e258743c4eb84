package com.torlatro.sdk.feature.cardreader.payment

import payments.PaymentMethodInfo
import payments.PaymentRequest

/** Checks a payment request against the payment methods the account may take. */
internal interface PaymentMethodValidator {

    fun validate(request: PaymentRequest, paymentMethods: List<PaymentMethodInfo>): ValidationResult

    sealed class ValidationResult {
        object Valid : ValidationResult() {
            override fun toString() = "Valid"
        }

        class Invalid(val error: PaymentFailure) : ValidationResult() {
            override fun toString() = "Invalid [$error]"
        }
    }
}
