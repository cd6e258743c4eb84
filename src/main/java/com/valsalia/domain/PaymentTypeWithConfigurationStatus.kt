/*
 * Pairs a payment type with a nullable configured flag and exposes the type's id and method.
 */
package com.valsalia.domain

data class PaymentTypeWithConfigurationStatus(
    val paymentType: PaymentType,
    val configured: Boolean? = null,
) {
    val paymentTypeId: Long get() = paymentType.id
    val method: PaymentType.Method get() = paymentType.method
}
