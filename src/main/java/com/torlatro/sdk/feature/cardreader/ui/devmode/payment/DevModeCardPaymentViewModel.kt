/*
 * Simulates card payment outcomes by moving a LiveData state through timed steps. handleCase picks
 * the outcome: a success goes Loading, then GratuityAmount, then Approved with a built result; a
 * cancellation or amount failure goes straight to Failed, and any other failure shows Loading for
 * 600 ms first. The timed steps run in viewModelScope, so they stop when the ViewModel is cleared.
 * The nested factory passes the transaction id, amount and settings to the constructor.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.torlatro.sdk.core.devmode.DevModeCardPaymentCases
import payment.failure.FailureReason
import com.torlatro.sdk.feature.cardreader.payment.PaymentSettings
import paymentresult.PaymentResultBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DevModeCardPaymentViewModel(
    val transactionId: String?,
    val amount: Long,
    private val paymentSettings: PaymentSettings?
) : ViewModel() {

    /**
     * Starts as Idle, which is the only state in which resetState acts.
     */
    val state: MutableLiveData<DevModeCardPaymentState> = MutableLiveData(DevModeCardPaymentState.Idle)

    private fun showPaymentError(reason: FailureReason) {
        val showError =
            { state.setValue(DevModeCardPaymentState.Failed(reason)) }

        // Cancellations and amount failures are shown at once, other errors after a loading phase
        when (reason) {
            is FailureReason.Cancelled,
            is FailureReason.AmountReason -> showError()
            else -> runAfterLoading { showError() }
        }
    }

    private fun onPaymentSuccess(gratuityAmount: Long? = null) {
        viewModelScope.launch {
            state.setValue(DevModeCardPaymentState.Loading)
            delay(600)
            state.setValue(DevModeCardPaymentState.GratuityAmount(gratuityAmount))
            // The gratuity step stays up for 3000 ms when an amount is given and for 1000 ms
            // otherwise.
            delay(if (gratuityAmount != null) 3000 else 1000)
            // A null transactionId is passed on as an empty string.
            val result = PaymentResultBuilder().build(
                transactionId.orEmpty(),
                amount,
                gratuityAmount
            )
            state.setValue(DevModeCardPaymentState.Approved(result))
        }
    }

    private fun runAfterLoading(job: () -> Unit) {
        state.setValue(DevModeCardPaymentState.Loading)
        viewModelScope.launch {
            delay(600)
            job()
        }
    }

    fun handleCase(case: DevModeCardPaymentCases, context: Context) {
        when (case) {
            // Null settings count as gratuity disabled; when enabled, a fixed gratuity of 300 is
            // simulated.
            DevModeCardPaymentCases.SuccessPaid -> if (paymentSettings?.isGratuityEnabled() == true) onPaymentSuccess(
                gratuityAmount = 300
            ) else onPaymentSuccess()

            DevModeCardPaymentCases.CancelledByCustomer -> showPaymentError(
                PaymentResultBuilder().cancelledReason(
                    context
                )
            )

            DevModeCardPaymentCases.TechnicalError -> showPaymentError(
                PaymentResultBuilder().technicalErrorReason(context)
            )

            else -> {}
        }
    }

    fun resetState() {
        // Posts Reset only when the state is Idle; in any other state, such as Loading, Approved
        // or Failed, this does nothing. postValue queues the change for the main thread.
        if (state.value != DevModeCardPaymentState.Idle) return
        state.postValue(DevModeCardPaymentState.Reset)
    }

    internal class DevModeCardPaymentViewModelFactory(
        private val transactionId: String?,
        private val amount: Long,
        private val paymentSettings: PaymentSettings?
    ) :
        ViewModelProvider.Factory {
        /**
         * Always builds this ViewModel, whatever modelClass is asked for, so the cast only holds
         * when the caller requests this class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DevModeCardPaymentViewModel(transactionId, amount, paymentSettings) as T
    }
}
