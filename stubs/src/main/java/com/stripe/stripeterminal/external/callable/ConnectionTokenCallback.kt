// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): answer of a ConnectionTokenProvider.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionTokenException

interface ConnectionTokenCallback {
    fun onSuccess(token: String)
    fun onFailure(e: ConnectionTokenException)
}
