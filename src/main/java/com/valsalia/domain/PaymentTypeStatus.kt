/*
 * Pairs a payment type with an optional configured flag, where null means the status is not set.
 */
package com.valsalia.domain

data class PaymentTypeStatus(
    val paymentType: PaymentType,
    val configured: Boolean? = null,
) {
    /**
     * Returns the wrapped payment type's id.
     */
    val amount: Long
        get() = paymentType.id

    val method: PaymentType.Method
        get() = paymentType.method

    override fun toString(): String =
        "PaymentTypeWithConfigurationStatus(paymentType=$paymentType, configured=$configured)"
}
