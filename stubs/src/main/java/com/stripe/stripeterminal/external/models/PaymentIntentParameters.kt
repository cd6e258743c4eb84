// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): what a new payment intent
// takes: its amount in minor units and its currency (ISO code, lower case).
package com.stripe.stripeterminal.external.models

class PaymentIntentParameters private constructor(val amount: Long, val currency: String) {
    class Builder {
        private var amount = 0L
        private var currency = ""

        fun setAmount(amount: Long) = apply { this.amount = amount }

        fun setCurrency(currency: String) = apply { this.currency = currency }

        fun build() = PaymentIntentParameters(amount, currency)
    }
}
