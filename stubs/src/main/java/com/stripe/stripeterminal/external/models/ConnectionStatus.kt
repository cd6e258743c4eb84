// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): reader connection status.
package com.stripe.stripeterminal.external.models

enum class ConnectionStatus {
    NOT_CONNECTED,
    DISCOVERING,
    CONNECTING,
    CONNECTED,
}
