// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): the host app's source of connection tokens.
package com.stripe.stripeterminal.external.callable

interface ConnectionTokenProvider {
    fun fetchConnectionToken(callback: ConnectionTokenCallback)
}
