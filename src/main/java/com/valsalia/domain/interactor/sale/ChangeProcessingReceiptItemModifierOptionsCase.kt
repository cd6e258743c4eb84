/*
 * Applies a new set of modifier options to the receipt being processed. It reads the latest state
 * from the repository, derives an updated state from it, stores that state and returns it. The
 * work runs as a suspend call on a dispatcher built from the given task executor.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.ModifierOption
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.TaskExecutor

class ChangeProcessingReceiptItemModifierOptionsCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor
) : UseCase<Map<Long, ModifierOption>, ProcessingReceiptState>(threadExecutor.asCoroutineDispatcher()) {
    override suspend fun execute(param: Map<Long, ModifierOption>): ProcessingReceiptState {
        // The options picked for the line, by id, replace the ones it had.
        val state = processingReceiptStateRepository.getLatest()
            .changeProcessingReceiptItemModifierOptions(param)
        // Saving before returning means the next getLatest call starts from this change; the
        // stored and returned state are the same object.
        processingReceiptStateRepository.saveState(state)
        return state
    }
}
