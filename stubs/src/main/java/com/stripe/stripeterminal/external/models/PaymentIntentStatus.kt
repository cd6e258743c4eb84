// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): where a payment intent is
// in its life: created, its card collected, then confirmed (or cancelled).
package com.stripe.stripeterminal.external.models

enum class PaymentIntentStatus {
    REQUIRES_PAYMENT_METHOD,
    REQUIRES_CONFIRMATION,
    SUCCEEDED,
    CANCELED,
}
