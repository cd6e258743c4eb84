/*
 * Turns changes of the processing receipt state into Result signals about whether an item reached
 * the current receipt. Each state is paired with the one before it, the Flow is bridged to an Rx
 * Observable, and every pair emits one Result or nothing, so a receipt that shrinks never produces
 * a signal.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.core.utils.withPrevious
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

class ObserveItemAddingToCurrentReceiptCase(
        private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : ObservableUseCase<ObserveItemAddingToCurrentReceiptCase.Result, Unit>(threadExecutor, postExecutionThread) {

    /**
     * ADDED means the receipt gained lines or total quantity; NOT_ADDED means a new item left
     * processing while the receipt stayed the same.
     */
    enum class Result {
        ADDED,
        NOT_ADDED
    }

    override fun buildUseCaseObservable(param: Unit): Observable<Result> = buildObservable(param)

    fun buildObservable(param: Unit): Observable<Result> {
        return processingReceiptStateRepository.observe()
                .withPrevious()
                .asObservable()
                .flatMap { (oldState, newState) ->
                    if (oldState == null || newState.processingItem != null) {
                        // Nothing is emitted when there is no previous state to compare with, or
                        // while an item is still being processed in the new state.
                        Observable.empty()
                    } else if (oldState.receipt.items.size != newState.receipt.items.size) {
                        // A higher number of item lines counts as ADDED, while removed lines
                        // emit nothing.
                        if (newState.receipt.items.size > oldState.receipt.items.size) {
                            Observable.just(Result.ADDED)
                        } else {
                            Observable.empty()
                        }
                    } else {
                        // The line count is unchanged here, so the quantities are summed and
                        // compared. For example, lines of 1 and 2 becoming 1 and 3 gives totals of
                        // 3 and 4, which is ADDED.
                        val oldCount = oldState.receipt.items.sumOf { it.quantity }
                        val newCount = newState.receipt.items.sumOf { it.quantity }
                        if (oldCount != newCount) {
                            if (newCount > oldCount) {
                                Observable.just(Result.ADDED)
                            } else {
                                Observable.empty()
                            }
                        } else if (oldState.processingItem != null && oldState.processingItem is ReceiptItemState.NewItemState) {
                            Observable.just(Result.NOT_ADDED)
                        } else {
                            Observable.empty()
                        }
                    }
                }
    }
}
