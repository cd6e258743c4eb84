package featureflags

import settings.RuntimeSettings

/**
 * Switches of the card payment flow that the host app sets through its runtime settings (the
 * setting named by [key] = "true"); each is off unless set.
 */
enum class PaymentFeatures(private val key: String) {
    /** Leaving the card payment screen cancels the running payment. */
    NEW_PAYMENT_FLOW("newPaymentFlow");

    fun isEnabled(): Boolean = RuntimeSettings.values[key] == "true"
}
