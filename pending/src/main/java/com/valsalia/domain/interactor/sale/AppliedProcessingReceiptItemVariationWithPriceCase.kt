package com.valsalia.domain.interactor.sale

import pricing.ReceiptDiscountCalculator
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ItemState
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
) : SingleUseCase<Long, ProcessingReceiptState>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Long): Single<ProcessingReceiptState> {
        return rxSingle(dispatcher) {
            // Selects the item with the given id in the stored receipt state before anything else.
            var processingReceiptState = processingReceiptStateRepository
                .load()
                .selectItem(param)
            // Only a NewState selection gets the calculator applied. Other selections are saved as
            // selected.
            if (processingReceiptState.selectedItemState is ItemState.NewState) {
                processingReceiptState = processingReceiptState
                    .withCalculator(calculator)
            }
            // Saved before returning, so the caller gets the persisted state.
            processingReceiptStateRepository.saveState(processingReceiptState)
            processingReceiptState
        }
    }
}
