// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): payment status of the
// connected reader.
package com.stripe.stripeterminal.external.models

enum class PaymentStatus {
    NOT_READY,
    READY,
    WAITING_FOR_INPUT,
    PROCESSING,
}
