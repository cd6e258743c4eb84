/*
 * Switches the receipt being processed to another product variation, exposed as a Single. It runs
 * only inside this module, since the class is internal.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Product
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

internal class ChangeProcessingReceiptItemVariationCase(
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ProcessingReceiptState, Product.Variation>(threadExecutor, postExecutionThread) {

    /**
     * Each subscription runs the block on the inherited dispatcher. It reads the current state and
     * passes the chosen variation to changeVariation.
     */
    override fun buildUseCaseObservable(param: Product.Variation): Single<ProcessingReceiptState> = rxSingle(dispatcher){
        val state = processingReceiptStateRepository.getLatest().changeVariation(param)
        // The saved state is the one emitted, so the repository and the subscriber hold the same
        // result.
        processingReceiptStateRepository.saveState(state)
        state
    }
}
