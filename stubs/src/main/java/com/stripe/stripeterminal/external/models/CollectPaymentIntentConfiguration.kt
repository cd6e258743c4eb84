// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): options of collecting a
// payment on the reader (tipping).
package com.stripe.stripeterminal.external.models

class CollectPaymentIntentConfiguration private constructor(
    val skipTipping: Boolean,
    val tippingConfiguration: TippingConfiguration?,
) {
    class Builder {
        private var skipTipping = false
        private var tippingConfiguration: TippingConfiguration? = null

        fun skipTipping(skip: Boolean) = apply { skipTipping = skip }

        fun setTippingConfiguration(configuration: TippingConfiguration) = apply { tippingConfiguration = configuration }

        fun build() = CollectPaymentIntentConfiguration(skipTipping, tippingConfiguration)
    }
}
