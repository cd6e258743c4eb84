// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): the failure every SDK
// callback reports.
package com.stripe.stripeterminal.external.models

class TerminalException @JvmOverloads constructor(
    val errorCode: TerminalErrorCode,
    val errorMessage: String,
    val apiError: ApiError? = null,
    cause: Throwable? = null,
) : Exception(errorMessage, cause)
