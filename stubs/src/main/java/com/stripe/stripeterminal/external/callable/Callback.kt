// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): result of an operation that returns nothing.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.TerminalException

interface Callback {
    fun onSuccess()
    fun onFailure(e: TerminalException)
}
