/*
 * Drives the simulated refund. The state starts at Initial and moves to Selection once. A picked
 * case posts Loading and, after a 600 ms delay, posts either Success with refund info from
 * RefundMessageBuilder or Error with a reason from the same builder. The refund action supplies
 * the amount.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.refund

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.core.devmode.DevModeCardRefundCases
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundError
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import refundmocks.RefundMessageBuilder

class DevModeCardRefundViewModel(private val action: CardReaderAction.RefundAction) :
    ViewModel() {

    class ViewModelFactory(private val action: CardReaderAction.RefundAction) :
        ViewModelProvider.Factory {

        /**
         * Ignores modelClass and returns this view model type for any requested class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DevModeCardRefundViewModel(action) as T
        }
    }

    val stateLiveData: MutableLiveData<DevModeCardRefundState> =
        MutableLiveData(DevModeCardRefundState.Initial)

    fun resetToSelection() {
        // The guard stops a recreated view from sending an ongoing or finished flow back to
        // Selection.
        if (stateLiveData.value !is DevModeCardRefundState.Initial) return
        stateLiveData.value = DevModeCardRefundState.Selection
    }

    /**
     * The context is used only to build error reasons. Any case not listed leaves the state
     * unchanged and shows no loading.
     */
    fun handleCases(cases: DevModeCardRefundCases, context: Context) {
        when (cases) {
            DevModeCardRefundCases.SuccessRefund -> postRefundSuccess()
            DevModeCardRefundCases.PaymentNotFound -> postRefundError(
                RefundMessageBuilder().paymentNotFound(
                    context
                )
            )
            DevModeCardRefundCases.NotRefundable -> postRefundError(
                RefundMessageBuilder().notRefundable(
                    context
                )
            )
            DevModeCardRefundCases.TechnicalError -> postRefundError(
                RefundMessageBuilder().technicalError(
                    context
                )
            )
            else -> Unit
        }
    }

    private fun postRefundSuccess() = runAfterLoading {
        // The amount comes from the screen's refund action.
        val payment = RefundMessageBuilder().build(1000L, action.amount)
        stateLiveData.postValue(DevModeCardRefundState.Success(payment))
    }

    private fun postRefundError(reason: RefundError) = runAfterLoading {
        stateLiveData.postValue(DevModeCardRefundState.Error(reason))
    }

    // Shows the loading state for a short while before delivering the simulated result.
    private fun runAfterLoading(job: () -> Unit) {
        // Loading is posted, so it reaches observers on the main thread later. The job runs after
        // 600 ms in viewModelScope. If the view model is cleared first, the job is cancelled and
        // no result is posted.
        stateLiveData.postValue(DevModeCardRefundState.Loading)
        viewModelScope.launch {
            delay(600)
            job()
        }
    }
}
