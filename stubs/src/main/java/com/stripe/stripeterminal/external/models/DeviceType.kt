// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): reader hardware models.
package com.stripe.stripeterminal.external.models

enum class DeviceType {
    STRIPE_M2,
    WISEPAD_3,
    STRIPE_S700,
    STRIPE_S710,
    TAP_TO_PAY_DEVICE,
    UNKNOWN,
}
