// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): why a connection token
// could not be fetched.
package com.stripe.stripeterminal.external.models

class ConnectionTokenException @JvmOverloads constructor(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
