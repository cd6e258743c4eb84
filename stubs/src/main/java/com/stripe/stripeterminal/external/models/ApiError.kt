// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): the payments API's error
// behind a TerminalException (its code, message and card decline code).
package com.stripe.stripeterminal.external.models

data class ApiError(
    val code: String? = null,
    val message: String? = null,
    val declineCode: String? = null,
)
