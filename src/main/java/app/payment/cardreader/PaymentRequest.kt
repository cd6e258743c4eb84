/*
 * Reader command carrying one payment: its transaction ID and data, the insertion mode, and
 * optional payment details and authorization result, with the offline result argument discarded.
 */
package app.payment.cardreader

import app.cardreader.ReaderCommand
import app.cardreader2.AuthorizationResult
import app.cardreader2.OfflineResult
import java.util.UUID

class PaymentRequest(
    val transactionUuid: UUID,
    val transactionData: List<*>,
    val insertionMode: PaymentRequest2,
    val paymentConfig: PaymentDetails? = null,
    val processorInfo: AuthorizationResult? = null,
    // Accepted but not stored; getExtras() always returns null.
    extras: OfflineResult? = null
) : ReaderCommand {
    fun getExtras(): OfflineResult? = null
}
