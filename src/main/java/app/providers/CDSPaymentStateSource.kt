/*
 * Maps sale-flow and payment-flow updates onto one customer-display state stream. Both emit
 * methods write into a shared BehaviorSubject that observers read through observeState, so the
 * most recent call decides the shown state and late subscribers get it at once.
 */
package app.providers

import com.valsalia.domain.cds.CDSPaymentState
import com.valsalia.domain.cds.CustomerDisplayStateSource
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CDSPaymentStateSource : CustomerDisplayStateSource {

    /**
     * Starts empty, so subscribers see nothing until the first emit call.
     */
    private val stateSubject = BehaviorSubject.create<CDSPaymentState>()

    /**
     * hide keeps callers from casting the stream back to a subject and emitting into it.
     */
    override fun observeState(): Observable<CDSPaymentState> = stateSubject.hide()

    /**
     * Leaving payment resets the display to FORMING; entering Payment emits nothing here, so
     * emitPaymentState reports the state.
     */
    fun emitSaleFlowState(new: SaleDestination) {
        if (new !is SaleDestination.Payment) {
            stateSubject.onNext(CDSPaymentState.FORMING)
        }
    }

    fun emitPaymentState(new: PaymentFlowState) {
        // Split-flow states (CashPartial, PartialMain, PartialTransactionStatus) map to
        // SPLIT_PAYMENT, TransactionStatus shares SINGLE_PAYMENT with Main, and any unlisted state
        // falls back to FORMING.
        when (new) {
            is PaymentFlowState.Finished -> {
                stateSubject.onNext(CDSPaymentState.PAYMENT_FINISHED)
            }

            is PaymentFlowState.CashPartial -> {
                stateSubject.onNext(CDSPaymentState.SPLIT_PAYMENT)
            }

            is PaymentFlowState.PartialMain -> {
                stateSubject.onNext(CDSPaymentState.SPLIT_PAYMENT)
            }

            is PaymentFlowState.Main -> {
                stateSubject.onNext(CDSPaymentState.SINGLE_PAYMENT)
            }

            is PaymentFlowState.PartialFinished -> {
                stateSubject.onNext(CDSPaymentState.SPLIT_PAYMENT_FINISHED)
            }

            is PaymentFlowState.TransactionStatus -> {
                stateSubject.onNext(CDSPaymentState.SINGLE_PAYMENT)
            }

            is PaymentFlowState.PartialTransactionStatus -> {
                stateSubject.onNext(CDSPaymentState.SPLIT_PAYMENT)
            }

            is PaymentFlowState.AddTip -> {
                stateSubject.onNext(CDSPaymentState.ENTER_TIPS)
            }

            else -> stateSubject.onNext(CDSPaymentState.FORMING)
        }
    }
}
