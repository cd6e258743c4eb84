/*
 * Looks up one receipt of the split process by its UUID and returns it as a Single. The holder's
 * current state is mapped through findSplitReceiptItem, which reads the receipt from receiptsById.
 * Nothing is written back to the holder.
 */
package com.valsalia.domain.interactor.splitreceipts

import com.valsalia.core.utils.Optional
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.SingleUseCase
import io.reactivex.Single
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

open class GetSplitReceiptItem(
    private val processingOpenReceiptsStateHolder: ProcessingOpenReceiptsStateHolder,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt, UUID>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: UUID): Single<ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt> {
        return getSplitReceiptItem(params)
    }

    /**
     * The function is open so it can be overridden. An exception thrown in the map step reaches
     * the subscriber as an error of the Single.
     */
    open fun getSplitReceiptItem(param: UUID): Single<ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt> = processingOpenReceiptsStateHolder
        .observeState()
        .map { findSplitReceiptItem(param, it) }

    private fun findSplitReceiptItem(uuid: UUID, optional: Optional<ProcessingOpenReceiptsStateHolder.ProcessingState>): ProcessingOpenReceiptsStateHolder.ProcessingState.ProcessingReceipt {
        val processingState = optional.value ?: throw IllegalArgumentException("Split process is not initialized")
        // A null lookup means the id is not a key of receiptsById. It is reported with the same
        // exception type as a process that is not initialized.
        return processingState.receiptsById[uuid]
            ?: throw IllegalArgumentException("No Split receipt with id $uuid")
    }

}
