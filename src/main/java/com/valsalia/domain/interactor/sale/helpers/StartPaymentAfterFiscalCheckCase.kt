/*
 * Checks fiscal compatibility first and starts payment processing only when that check passes.
 * Each failing validation result becomes its matching outcome right away, with no payment work
 * done. A Valid result chains into payment processing, and its receipt and payment states are
 * wrapped into a single outcome. Both inner use cases are composed through their
 * buildUseCaseObservable chains inside this one.
 */
package com.valsalia.domain.interactor.sale.helpers

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.sale.StartPaymentProcessingCase
import com.valsalia.domain.interactor.sale.ValidateFiscalCompatibilityCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import io.reactivex.Single
import threading2.PermissionSource
import threading2.TaskExecutor

class StartPaymentAfterFiscalCheckCase(
    private val validateFiscalCompatibilityCase: ValidateFiscalCompatibilityCase,
    private val startPaymentProcessingCase: StartPaymentProcessingCase,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<StartPaymentAfterFiscalCheckCase.ProcessingOutcome, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Callers tell a started payment apart from each fiscal failure by its type, and only
     * ProcessedReceipt carries state.
     */
    sealed class ProcessingOutcome {
        class ProcessedReceipt(
            val receiptState: ProcessingReceiptState,
            val paymentState: ProcessingPaymentsState
        ) : ProcessingOutcome()

        data object DeviceNotOnboarded : ProcessingOutcome()
        data object ItemsWithNoTaxes : ProcessingOutcome()
        data object ItemsWithWrongTaxes : ProcessingOutcome()
    }

    /**
     * The when must cover every validation result, so a new result type has to be mapped here. An
     * error from validation ends the Single before payment starts.
     */
    override fun buildUseCaseObservable(param: Unit): Single<ProcessingOutcome> {
        return validateFiscalCompatibilityCase.buildUseCaseObservable(Unit)
            .flatMap { fiscalResult ->
                when (fiscalResult) {
                    ValidateFiscalCompatibilityCase.ValidationResult.DeviceNotOnboarded -> {
                        Single.just(ProcessingOutcome.DeviceNotOnboarded)
                    }
                    ValidateFiscalCompatibilityCase.ValidationResult.ItemsWithNoTaxes -> {
                        Single.just(ProcessingOutcome.ItemsWithNoTaxes)
                    }
                    ValidateFiscalCompatibilityCase.ValidationResult.ItemsWithWrongTaxes -> {
                        Single.just(ProcessingOutcome.ItemsWithWrongTaxes)
                    }
                    is ValidateFiscalCompatibilityCase.ValidationResult.Valid -> {
                        // This is subscribed only inside this branch, so payment processing never
                        // runs after a failed fiscal check.
                        startPaymentProcessingCase.buildUseCaseObservable(Unit)
                            .map { result -> result.toProcessedReceipt() }
                    }
                }
            }
    }

    private fun StartPaymentProcessingCase.Result.toProcessedReceipt(): ProcessingOutcome.ProcessedReceipt {
        return ProcessingOutcome.ProcessedReceipt(receiptState, paymentState)
    }
}
