package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Product
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import kotlinx.coroutines.asCoroutineDispatcher
import threading2.TaskExecutor

internal class ChangeProcessingReceiptItemModifierOptionsCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor
) : UseCase<Map<String, List<Product.Modifier>>?, ProcessingReceiptState>(threadExecutor.asCoroutineDispatcher()) {
    override suspend fun execute(param: Map<String, List<Product.Modifier>>?): ProcessingReceiptState {
        // A null map is passed through as is; changeProcessingReceiptItemModifierOptions decides
        // what it means.
        val state = processingReceiptStateRepository.getLatest()
            .changeProcessingReceiptItemModifierOptions(param)
        // Saved before returning, so the caller gets the same state the repository now holds.
        processingReceiptStateRepository.saveState(state)
        return state
    }
}
