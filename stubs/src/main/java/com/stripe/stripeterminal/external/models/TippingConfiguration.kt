// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): which part of an amount
// tips are computed on.
package com.stripe.stripeterminal.external.models

class TippingConfiguration private constructor(val eligibleAmount: Long) {
    class Builder {
        private var eligibleAmount = 0L

        fun setEligibleAmount(amount: Long) = apply { eligibleAmount = amount }

        fun build() = TippingConfiguration(eligibleAmount)
    }
}
