package com.torlatro.sdk.feature.cardreader.payment

/**
 * Settings of a card payment request that the payment screens read.
 */
interface PaymentSettings {
    fun isGratuityEnabled(): Boolean
}
