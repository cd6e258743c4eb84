// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): why a reader disconnected.
package com.stripe.stripeterminal.external.models

enum class DisconnectReason {
    UNKNOWN,
    DISCONNECT_REQUESTED,
}
