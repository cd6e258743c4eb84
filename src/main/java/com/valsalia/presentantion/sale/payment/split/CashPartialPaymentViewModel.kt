/*
 * Drives the cash share of a split payment, identified by paymentUuid. On creation it loads the
 * partial cash payment and fills State with suggested bank-note amounts, the totals and the
 * payment type's display name. The user then edits the cash amount or picks a suggestion, and
 * payWithCash moves status from INITIALIZED to PAYMENT_STARTED before running the pay case on the
 * injected scope. The outcome either restores INITIALIZED and emits a tax-number event, or sets
 * COMPLETED and navigates on. ErrorHandler undoes PAYMENT_STARTED on failure, so status acts as
 * the single gate against repeated or premature payments.
 */
package com.valsalia.presentantion.sale.payment.split

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.sale.GetPartialCashPaymentCase
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

class CashPartialPaymentViewModel @AssistedInject constructor(
    @Assisted("paymentUuid") private val paymentUuid: UUID,
    private val getPartialCashPaymentCase: GetPartialCashPaymentCase,
    private val payPartialPaymentCase: PayPartialPaymentCase,
    private val paymentTypeResources: PaymentTypeResources,
    private val router: Router,
    private val scope: CoroutineScope,
) : ViewModel() {

    /**
     * Screen state; roundedTotalAmount and the starting cashAmount are both taken from the loaded
     * payment's paidAmount, while totalAmountToPaid keeps its totalAmount.
     */
    data class State(
        val predictedCashAmounts: List<Long> = listOf(),
        val totalAmountToPaid: Long = 0L,
        val roundedTotalAmount: Long = 0L,
        val cashAmount: Long = 0L,
        val cashPaymentType: PaymentType? = null,
        val readableName: String? = null,
        val status: Status = Status.NONE,
    ) {

        enum class Status {
            NONE,
            INITIALIZED,
            PAYMENT_STARTED,
            COMPLETED,
        }

        /**
         * Computed in the class body, so every copy recalculates it; for example cashAmount 500
         * against roundedTotalAmount 450 gives true, and 400 gives false.
         */
        val isEnoughCash = cashAmount >= roundedTotalAmount
    }

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<ViewModelEffect> = createEventFlow()
    val events = mutableEvents.asSharedFlow()

    init {
        Logger.log(TAG, "Init")
        viewModelScope.launch(exceptionHandler) {
            // A missing partial payment leaves status at NONE, so payWithCash ignores any clicks
            // until the screen is left.
            val partialPayment = getPartialCashPaymentCase.awaitSingleWith(paymentUuid).value
            if (partialPayment == null) {
                Logger.log(TAG, "Partial payment null, go back")
                router.clearBackStack()
                return@launch
            }
            val paymentType = partialPayment.payment.paymentType
            val newState = State(
                predictedCashAmounts = partialPayment.bankNoteValues,
                totalAmountToPaid = partialPayment.payment.totalAmount,
                roundedTotalAmount = partialPayment.payment.paidAmount,
                cashAmount = partialPayment.payment.paidAmount,
                cashPaymentType = paymentType,
                readableName = paymentType.readableName ?: paymentTypeResources.getMethodName(paymentType.method),
                status = State.Status.INITIALIZED,
            )
            mutableState.emit(newState)
        }
    }

    private fun goBack() {
        router.clearBackStack()
    }

    private fun payWithCash(amount: Long) {
        // Only INITIALIZED passes, which drops taps before loading finishes, while a payment is
        // running and after completion.
        if (state.value.status != State.Status.INITIALIZED) return

        Logger.log(TAG, "payWithCash amount=$amount")
        // Status is switched before launching, so a second tap arriving before the coroutine
        // starts is already rejected.
        mutableState.update { it.copy(status = State.Status.PAYMENT_STARTED) }
        val errorHandler = ErrorHandler(this)
        // Runs on the injected scope rather than viewModelScope, under the key "payWithCash", with
        // ErrorHandler catching failures.
        scope.launchKeyed("payWithCash", errorHandler) {
            val payResult = payPartialPaymentCase.awaitSingleWith(
                param = PayPartialPaymentCase.Params(
                    paymentUUID = paymentUuid,
                    amountTips = null,
                    proposedAmount = amount,
                ),
            )
            // Status returns to INITIALIZED so the user can pay again once the tax number is
            // handled; tryEmit does not suspend.
            if (payResult == PayPartialPaymentCase.PaymentOutcome.CustomerTaxNumberRequired) {
                Logger.log(TAG, "customer tax number required")
                mutableState.update { it.copy(status = State.Status.INITIALIZED) }
                mutableEvents.tryEmit(ViewModelEffect.ShowEsCustomerTaxNumberRequired)
                return@launchKeyed
            }

            // Any other outcome counts as success.
            mutableState.update { it.copy(status = State.Status.COMPLETED) }
            router.navigateTo(PaymentFlowState.PartialFinished(paymentUuid))
            Logger.log(TAG, "success payment")
        }
    }

    /**
     * Restores INITIALIZED only when a payment was in progress, then hands the exception to the
     * shared exceptionHandler for its usual handling.
     */
    private class ErrorHandler(
        private val model: CashPartialPaymentViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log(TAG, "payment error")
            model.mutableState.update {
                if (model.mutableState.value.status == State.Status.PAYMENT_STARTED) {
                    it.copy(status = State.Status.INITIALIZED)
                } else {
                    it
                }
            }
            exceptionHandler.handleException(context, exception)
        }
    }

    fun onBackPressed() {
        Logger.log(TAG, "onBackPressed")
        goBack()
    }

    fun onChargeButtonClick() {
        Logger.log(TAG, "onChargeButtonClick")
        // Sends the current cashAmount without checking isEnoughCash.
        payWithCash(state.value.cashAmount)
    }

    fun onPcbClicked(index: Int) {
        Logger.log(TAG, "onPcbClicked")
        // An index outside the suggestion list does nothing.
        state.value.predictedCashAmounts.getOrNull(index)?.let { amount ->
            payWithCash(amount)
        }
    }

    fun onProposedAmountChanged(proposedAmount: Long) {
        Logger.log(TAG, "onProposedAmountChanged")
        // The amount is stored as given with no range check; isEnoughCash is recalculated from it.
        mutableState.update {
            it.copy(cashAmount = proposedAmount)
        }
    }

    sealed class ViewModelEffect {
        data object ShowEsCustomerTaxNumberRequired : ViewModelEffect()
    }

    /**
     * Lets the caller supply paymentUuid at creation, while the other dependencies are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(@Assisted("paymentUuid") paymentUuid: UUID): CashPartialPaymentViewModel
    }

    companion object {
        private const val TAG = "CashPartialPaymentViewModel"
    }
}
