package com.torlatro.sdk

/**
 * What a card payment asks of the backend. A card payment is captured when it is approved; the
 * payment session carries its intent (CardPayment).
 */
enum class PaymentIntent {
    Capture
}
