/*
 * Publishes one payment-state stream for the display API from sale navigation and payment-flow
 * updates. Both emit methods write into a shared BehaviorSubject, and readers get it through
 * state, receiving the latest event on subscribe. Leaving payment resets to Idle, while payment
 * states choose Due, Remaining, Paid or the split events that carry the payment UUID.
 */
package app.providers

import app.display.api.PaymentState
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SalePaymentStateRelay : PaymentState {

    /**
     * Empty until the first emit, so early subscribers wait for one.
     */
    private val stateSubject = BehaviorSubject.create<PaymentState.PaymentEvent>()

    override val state: Observable<PaymentState.PaymentEvent>
        get() = stateSubject.hide()

    fun emitSaleFlowState(new: SaleDestination) {
        // Any destination other than Payment resets to Idle, and Payment emits nothing, so
        // emitPaymentState reports the state.
        if (new != SaleDestination.Payment) {
            stateSubject.onNext(PaymentState.PaymentEvent.Idle)
        }
    }

    /**
     * States not listed, such as TransactionStatus or AddTip, fall to Idle.
     */
    fun emitPaymentState(new: PaymentFlowState) {
        when (new) {
            is PaymentFlowState.Finished -> {
                stateSubject.onNext(PaymentState.PaymentEvent.Paid)
            }

            is PaymentFlowState.CashPartial -> {
                stateSubject.onNext(PaymentState.PaymentEvent.ProcessingSplitPayment(new.paymentUUID))
            }

            is PaymentFlowState.PartialMain -> {
                stateSubject.onNext(PaymentState.PaymentEvent.Remaining)
            }

            is PaymentFlowState.Main -> {
                stateSubject.onNext(PaymentState.PaymentEvent.Due)
            }

            is PaymentFlowState.PartialFinished -> {
                stateSubject.onNext(PaymentState.PaymentEvent.SplitPaymentFinished(new.paymentUUID))
            }

            else -> stateSubject.onNext(PaymentState.PaymentEvent.Idle)
        }
    }
}
