package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Taxes
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.TaskExecutor

internal class ChangeProcessingReceiptItemTaxesCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor
) : UseCase<Map<String, List<Taxes.Tax>>?, ProcessingReceiptState>(threadExecutor.asCoroutineDispatcher()) {
    override suspend fun execute(param: Map<String, List<Taxes.Tax>>?): ProcessingReceiptState {
        // A null map is passed through unchanged; its meaning rests with
        // changeProcessingReceiptItemTaxes.
        val state = processingReceiptStateRepository.getLatest()
            .changeProcessingReceiptItemTaxes(param)
        // Saving comes before the return, so the result matches what the repository holds.
        processingReceiptStateRepository.saveState(state)
        return state
    }
}
