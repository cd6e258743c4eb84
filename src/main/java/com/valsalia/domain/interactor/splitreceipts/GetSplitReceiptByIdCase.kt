/*
 * Looks up one split receipt item by its UUID in the restored split state and emits it as a
 * Single. The lookup fails when no split process is stored or when the id is missing.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.SingleUseCase
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import java.util.UUID
import kotlinx.coroutines.rx2.rxSingle

open class GetSplitReceiptByIdCase(private val processingOpenReceiptsStateHolder:
                                   ProcessingOpenReceiptsStateHolder,
                                   threadExecutor: TaskExecutor,
                                   postExecutionThread: SchedulerProvider)
    : SingleUseCase<ProcessingOpenReceiptsStateHolder.SplitState.SplitItem, UUID>(threadExecutor, postExecutionThread){

    public override fun buildUseCaseObservable(param: UUID): Single<ProcessingOpenReceiptsStateHolder.SplitState.SplitItem>
            = rxSingle(dispatcher) {
        // A missing split state becomes an IllegalArgumentException, which rxSingle delivers as
        // the Single's error.
        val splitState = processingOpenReceiptsStateHolder.restoreState()
            ?: throw IllegalArgumentException("Split process is not initialized")
        // A missing id throws instead of returning null, so the Single either emits an item or
        // fails.
        splitState.byId[param] ?: throw IllegalArgumentException("No Split receipt with id $param")
    }
}
