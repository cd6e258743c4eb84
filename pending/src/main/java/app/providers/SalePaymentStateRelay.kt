package app.providers

import app.display.api.PaymentState
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SalePaymentStateRelay : PaymentState {

    private val stateSubject = BehaviorSubject.create<PaymentState.Event>()

    override val state: Observable<PaymentState.Event>
        get() = stateSubject.h0()

    fun emitSaleFlowState(new: SaleDestination) {
        // Any destination other than Payment2 resets to Idle, and Payment2 emits nothing, so
        // emitPaymentState reports the state.
        if (new != SaleDestination.Payment2) {
            stateSubject.onNext(PaymentState.Event.Idle)
        }
    }

    fun emitPaymentState(new: PaymentFlowState) {
        // Only split states carry the payment UUID. Unlisted states, including tips and
        // transaction status, report Idle.
        when (new) {
            is PaymentFlowState.Finished -> {
                stateSubject.onNext(PaymentState.Event.Paid)
            }

            is PaymentFlowState.CashPartial -> {
                stateSubject.onNext(PaymentState.Event.ProcessingSplit(new.paymentUUID))
            }

            is PaymentFlowState.PartialMain -> {
                stateSubject.onNext(PaymentState.Event.Remaining)
            }

            is PaymentFlowState.Main -> {
                stateSubject.onNext(PaymentState.Event.Due)
            }

            is PaymentFlowState.PartialFinished -> {
                stateSubject.onNext(PaymentState.Event.SplitFinished(new.paymentUUID))
            }

            else -> stateSubject.onNext(PaymentState.Event.Idle)
        }
    }
}
