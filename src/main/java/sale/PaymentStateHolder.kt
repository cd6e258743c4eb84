/*
 * Turns sale navigation and payment-flow steps into a CDSPaymentState and exposes it as a change
 * stream. The state starts as null and filterNotNull hides it, so collectors receive nothing until
 * the first update arrives; after that the StateFlow replays the latest value and skips a value
 * equal to the current one.
 */
package sale

import com.valsalia.domain.cds.CDSPaymentState
import com.valsalia.domain.cds.ChangeSource
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class PaymentStateHolder : ChangeSource {
    private val state = MutableStateFlow<CDSPaymentState?>(null)
    override fun changes(): Flow<CDSPaymentState> = state.filterNotNull()
    fun updateFromFlow(screen: SaleDestination) {
        // The payment screen reports its own state through updateFromPayment
        if (screen !is SaleDestination.Payment) state.value = CDSPaymentState.FORMING
    }
    fun updateFromPayment(navigation: PaymentFlowState) {
        // Split-payment steps give SPLIT_PAYMENT and single-payment steps give SINGLE_PAYMENT; any
        // step not listed here, including ones added later, resets the state to FORMING.
        state.value = when (navigation) {
            is PaymentFlowState.AddTip -> CDSPaymentState.ENTER_TIPS
            is PaymentFlowState.Finished -> CDSPaymentState.PAYMENT_FINISHED
            is PaymentFlowState.PartialMain, is PaymentFlowState.CashPartial, is PaymentFlowState.PartialTransactionStatus -> CDSPaymentState.SPLIT_PAYMENT
            is PaymentFlowState.Main, is PaymentFlowState.TransactionStatus -> CDSPaymentState.SINGLE_PAYMENT
            is PaymentFlowState.PartialFinished -> CDSPaymentState.SPLIT_PAYMENT_FINISHED
            else -> CDSPaymentState.FORMING
        }
    }
}
