// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): handle of a running operation that can be cancelled.
package com.stripe.stripeterminal.external.callable

interface Cancelable {
    val isCompleted: Boolean

    fun cancel(callback: Callback)
}
