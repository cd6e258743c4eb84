// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): SDK-wide connection and payment status changes.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus

interface TerminalListener {
    fun onConnectionStatusChange(status: ConnectionStatus) {}
    fun onPaymentStatusChange(status: PaymentStatus) {}
}
