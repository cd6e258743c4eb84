package com.torlatro.sdk.feature.cardreader.payment

/**
 * How the card was read.
 */
enum class PaymentMethod {
    Swipe,
    Chip,
    Contactless
}
