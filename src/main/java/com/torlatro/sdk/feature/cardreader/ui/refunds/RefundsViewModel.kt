/*
 * Starts a refund for the payment named in a card-reader refund action and feeds the outcome into
 * PaymentRefundsViewModel, whose state is exposed here as LiveData. init must be called first; it
 * stores the action once and launches the request on the IO dispatcher. The manager's callback
 * either builds a refund from the returned payment and dispatches Start, or maps the error and
 * dispatches RetrievePaymentFailed. Every intent goes through dispatch, which the UI can also call
 * directly.
 */
package com.torlatro.sdk.feature.cardreader.ui.refunds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.feature.cardreader.models.refunds.PaymentRefundsViewModel
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailure
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManager
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction.RefundAction as CardRefundAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import converters.asLiveData as toLiveData
import payment3.CardPayment as Payment
import payment3.RefundInfo as Refund
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundError

internal class RefundsViewModel : ViewModel() {
    private val scope = viewModelScope
    private val paymentViewModel = PaymentRefundsViewModel()
    private lateinit var action: CardRefundAction

    /**
     * Mirrors paymentViewModel's state, so observers see every change the dispatched intents
     * cause.
     */
    val state = paymentViewModel.state.toLiveData()

    private fun fetchRefunds(refundsManager: RefundsManager) {
        scope.launch(Dispatchers.IO) {
            // With no payment reference id, nothing is requested or dispatched, and the state
            // stays as it began.
            action.paymentReferenceId?.let { requestRefund(it, refundsManager) }
        }
    }

    // The continuation is never resumed; results are passed on through dispatch instead.
    private suspend fun requestRefund(paymentId: String, refundsManager: RefundsManager) =
        suspendCancellableCoroutine<Unit> {
            refundsManager.requestRefunds(paymentId, object : RefundsManager.RefundCallback {
                override fun onSuccess(payload: Any?) {
                    // The cast is unchecked: any payload that is not a CardPayment throws
                    // ClassCastException inside the callback.
                    val payment = payload as Payment
                    // The action's amount and refund reference override what the builder would
                    // take from the payment.
                    val refund = Refund.RefundInfoBuilder(payment)
                        .setAmountOverride(action.amount)
                        .setReference(action.refundReference)
                        .build()
                    dispatch(PaymentRefundsViewModel.Intent2.Start(refund))
                }

                override fun onFailure(reason: Any?) {
                    // The manager reports a RefundError; the screen reads it as a RefundFailure.
                    val failure = when (reason) {
                        is RefundError.NotRefundable -> RefundFailure.NotRefundable(reason.message)
                        is RefundError.NotAuthorized -> RefundFailure.InvalidToken(reason.message)
                        is RefundError.NetworkError -> RefundFailure.Network(reason.message)
                        is RefundError -> RefundFailure.Unknown(reason.message)
                        else -> RefundFailure.Unknown(reason.toString())
                    }
                    dispatch(PaymentRefundsViewModel.Intent2.Update.RetrievePaymentFailed(failure))
                }
            })
        }

    fun init(
        refundsAction: CardRefundAction,
        refundsManager: RefundsManager,
    ) {
        // Repeated calls, such as from a recreated screen sharing this ViewModel, keep the first
        // action and do not start a second request.
        if (::action.isInitialized) return
        action = refundsAction
        fetchRefunds(refundsManager)
    }

    fun dispatch(intent: PaymentRefundsViewModel.Intent2) {
        paymentViewModel.dispatch(intent)
    }
}
