package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ReceiptRepository2
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

open class CheckIfOpenReceiptsNumbersExceedLimitCase(
    private val receiptRepository: ReceiptRepository2,
    private val limit: Int,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<Boolean, Int>(threadExecutor, postExecutionThread, false) {

    override fun buildUseCaseObservable(param: Int): Single<Boolean> = rxSingle {
        val numbersOfDeletedReceiptsNumber = receiptRepository.countOpenReceipts()
        // The open receipts kept plus param must be strictly above limit to report true. With limit
        // 100 and a count of 98, param 2 gives false and param 3 gives true.
        if ((numbersOfDeletedReceiptsNumber + param) > limit) true else false
    }

}
