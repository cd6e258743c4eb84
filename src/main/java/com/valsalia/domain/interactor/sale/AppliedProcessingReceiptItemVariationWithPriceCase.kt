/*
 * Applies a price to the pending variation of the receipt line being edited. The work runs as a
 * Single that saves and then emits the updated receipt state. After the variation is applied, only
 * a new line also has the discount calculator applied before the save.
 */
package com.valsalia.domain.interactor.sale

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class AppliedProcessingReceiptItemVariationWithPriceCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val calculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<ProcessingReceiptState, Long>(threadExecutor, postExecutionThread) {

    /**
     * param is the price and goes straight to applyProcessingReceiptItemVariation, with no range
     * check here.
     */
    override fun buildUseCaseObservable(param: Long): Single<ProcessingReceiptState> {
        return rxSingle(dispatcher) {
            // Gives the line's pending free-price variant the price typed for it.
            var processingReceiptState = processingReceiptStateRepository
                .getLatest()
                .applyProcessingReceiptItemVariation(param)
            // Only a new line gets the calculator applied. Other lines are saved as they are.
            if (processingReceiptState.processingItem is ReceiptItemState.NewItemState) {
                // withCalculator returns a new state, which replaces the local one before it is
                // saved.
                processingReceiptState = processingReceiptState
                    .withCalculator(calculator)
            }
            // The state is stored before it is emitted, so subscribers receive a value that is
            // already persisted.
            processingReceiptStateRepository.saveState(processingReceiptState)
            processingReceiptState
        }
    }
}
