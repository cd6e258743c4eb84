/*
 * Recalculates the latest stored receipt with the discount calculator and starts a fresh payment
 * state for it. The new payment state takes the recalculated final amount as its total, has no
 * payments yet, and carries the supported payment types and the current fiscal integration. The
 * combined state is saved and returned. All repository work runs inside rxSingle on the use case's
 * dispatcher, so nothing is read or saved until the Single is subscribed.
 */
package com.valsalia.domain.interactor.sale

import pricing.ReceiptDiscountCalculator
import com.valsalia.core.common.LogException
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxSingle
import app.logging2.Logger
import receipt.DiscountedReceiptSale

open class StartPaymentProcessingCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val paymentTypeRepository: PaymentTypeRepository,
    private val calculator: ReceiptDiscountCalculator,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<StartPaymentProcessingCase.Result, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Single<Result> = rxSingle(dispatcher) {
        val receiptState = processingReceiptStateRepository.getLatest()
        val paymentTypes = paymentTypeRepository.getSupportedPaymentTypes()
        // The recalculated receipt goes in as the first copy argument, and the amount read from it
        // on the next line becomes the amount due.
        val updatedReceipt = receiptState.copy(calculateReceipt(receiptState))
        val paymentState = ProcessingPaymentsState(updatedReceipt.receipt.calculation.finalAmount, emptyList(), paymentTypes, fiscalIntegration.get())
        val updatedState = updatedReceipt.withPaymentsState(paymentState)
        // Saving before returning lets later steps that call getLatest see this payment state
        // rather than the previous one.
        processingReceiptStateRepository.saveState(updatedState)
        Result(updatedState, paymentState)
    }

    private fun calculateReceipt(state: ProcessingReceiptState): DiscountedReceiptSale {
        val exactAmount = state.receipt.calculation.finalAmount
        val receipt = calculator.calculateReceipt("StartPaymentProcessingCase", state.receipt)
        // A changed total is only logged, never rejected: if 1000 becomes 990, the error is logged
        // and payment continues with 990.
        if (exactAmount != receipt.calculation.finalAmount) {
            Logger.error(throwable = LogException("The final amount has been changed from $exactAmount to ${receipt.calculation.finalAmount}"))
        }
        return receipt
    }

    /**
     * Carries the saved receipt state together with the payment state embedded in it, so callers
     * do not have to unpack it.
     */
    data class Result(val receiptState: ProcessingReceiptState, val paymentState: ProcessingPaymentsState)
}
