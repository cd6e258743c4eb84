/*
 * Replaces the comment on the receipt item being processed and saves the updated state, returning
 * it to the caller. Unlike the other cases here that take a calculator, it makes no attempt to add
 * the item into the receipt.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.TaskExecutor

/**
 * Save item comment
 */
class ChangeProcessingReceiptItemCommentCase(
        private val processingReceiptStateRepository: ProcessingReceiptRepository,
        threadExecutor: TaskExecutor)
    : UseCase<String, ProcessingReceiptState>(threadExecutor.asCoroutineDispatcher()) {

    override suspend fun execute(param: String) = updateComment(param)

    /**
     * Reads, changes and saves in sequence, and the value returned is the state that was saved.
     */
    protected suspend fun updateComment(comment: String) = processingReceiptStateRepository
            .getLatest()
            .changeProcessingReceiptItemComment(comment)
            .also { state -> processingReceiptStateRepository.saveState(state) }
}
