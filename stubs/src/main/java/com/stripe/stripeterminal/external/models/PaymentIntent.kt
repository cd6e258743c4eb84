// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): a payment intent as the
// payments API returns it.
package com.stripe.stripeterminal.external.models

class PaymentIntent(
    val id: String,
    val amount: Long,
    val currency: String,
    val status: PaymentIntentStatus = PaymentIntentStatus.REQUIRES_PAYMENT_METHOD,
) {
    internal fun with(status: PaymentIntentStatus) = PaymentIntent(id, amount, currency, status)

    override fun toString() = "PaymentIntent(id=$id, amount=$amount, currency=$currency, status=$status)"
}
