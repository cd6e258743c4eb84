// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): which software update a
// simulated reader reports.
package com.stripe.stripeterminal.external.models

enum class SimulateReaderUpdate {
    UPDATE_AVAILABLE,
    NONE,
    REQUIRED,
    LOW_BATTERY,
}
