/*
 * Switches the current receipt's dining option and saves the state only when the option's id
 * actually changes. The processor applies the new option, the discount calculator then
 * recalculates the receipt on that result, and the repository stores the final copy.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.DiningOption
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessor
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import pricing.ReceiptDiscountCalculator
import threading2.PermissionSource
import threading2.TaskExecutor

class ChangeCurrentReceiptDiningOptionCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val diningOptionProcessor: DiningOptionProcessor,
    private val calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor, postExecutionThread: PermissionSource
) : CompletableUseCase<DiningOption>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: DiningOption): Completable = changeDiningOption(params)

    fun changeDiningOption(param: DiningOption): Completable = rxCompletable(dispatcher) {
        processingReceiptStateRepository.getLatest().run {
            // Options are compared by id alone. A receipt with no dining option yet counts as
            // different from any option whose id is non-null.
            if (diningOption?.id != param.id) {
                diningOptionProcessor.changeDiningOption(this, param)
                    .run {
                        // Only the receipt field of the processor's returned state is replaced
                        // with the recalculated receipt.
                        copy(receipt = calculator.calculateReceipt("ChangeCurrentReceiptDiningOptionCase", receipt))
                    }
                    .apply {
                        // The Completable completes without emitting anything, whether or not a
                        // save happened.
                        processingReceiptStateRepository.saveState(this)
                    }
            }
        }
    }


}
