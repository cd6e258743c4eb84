/*
 * Replaces the taxes of the receipt being processed. It loads the latest state, builds an updated
 * one with changeProcessingReceiptItemTaxes and saves it. It then hands the same state back,
 * suspending on a dispatcher made from the task executor.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.TaskExecutor

class ChangeProcessingReceiptItemTaxesCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor
) : UseCase<Map<Long, Tax>, ProcessingReceiptState>(threadExecutor.asCoroutineDispatcher()) {
    override suspend fun execute(param: Map<Long, Tax>): ProcessingReceiptState {
        // The taxes picked for the line, by id, replace the ones it had.
        val state = processingReceiptStateRepository.getLatest()
            .changeProcessingReceiptItemTaxes(param)
        // The save precedes the return, so a following case reading getLatest builds on these
        // taxes rather than the old ones.
        processingReceiptStateRepository.saveState(state)
        return state
    }
}
