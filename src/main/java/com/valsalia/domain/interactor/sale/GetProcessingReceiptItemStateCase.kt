/*
 * Reads the latest processing receipt state and emits the item currently being processed. The item
 * is wrapped in RxNullable because a Single cannot emit null, and there may be no item in
 * progress.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

open class GetProcessingReceiptItemStateCase(
    val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<RxNullable<ReceiptItemState>, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(param: Unit): Single<RxNullable<ReceiptItemState>> =
        rxSingle(dispatcher) {
            processingReceiptStateRepository
                .getLatest()
                .processingItem
                .toRxNullable<ReceiptItemState>()
        }
}
