/*
 * Source of payment events that, paired with the receipt state, choose what customer displays
 * show.
 */
package app.display.api

import io.reactivex.Observable
import java.util.UUID

interface PaymentState {

    val state: Observable<PaymentEvent>

    sealed interface PaymentEvent {
        object Idle : PaymentEvent
        object Remaining : PaymentEvent
        object Due : PaymentEvent
        object Paid : PaymentEvent
        // Both split events carry a payment id, used to find that payment's amount in the
        // receipt's payment list.
        data class ProcessingSplitPayment(val paymentId: UUID) : PaymentEvent
        data class SplitPaymentFinished(val paymentId: UUID) : PaymentEvent
    }
}
