// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): result of a reader connect.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

interface ReaderCallback {
    fun onSuccess(reader: Reader)
    fun onFailure(e: TerminalException)
}
