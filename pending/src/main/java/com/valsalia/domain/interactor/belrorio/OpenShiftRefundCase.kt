/*
 * Opens a shift for the given amount and then refunds the given receipt, passing whether the
 * owner's fiscal integration is Saudi Arabia integrated. The two steps are chained as one
 * Completable.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.RefundProcessor
import com.valsalia.domain.interactor.shift.ScheduleShiftJobCase
import io.reactivex.Completable
import javax.inject.Provider
import receipt.BelroRio
import threading2.PermissionSource
import threading2.TaskExecutor

class OpenShiftRefundCase(
    private val openShiftCase: ScheduleShiftJobCase,
    private val refundProcessor: RefundProcessor,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : CompletableUseCase<OpenShiftRefundCase.Param>(
    threadExecutor,
    postExecutionThread,
) {
    override fun buildUseCaseObservable(param: Param): Completable =
        executeRefund(param)

    /**
     * The refund Completable is subscribed only after scheduleJob completes, so a shift error
     * skips the refund. However, fiscalIntegration.get() and refund(...) are called when this
     * method builds the chain, not when it is subscribed.
     */
    fun executeRefund(param: Param): Completable =
        openShiftCase.scheduleJob(param.amount).andThen(
            refundProcessor.refund(
                param.receipt,
                fiscalIntegration.get().isSaudiArabiaIntegrated(),
            )
        )

    data class Param(val amount: Long, val receipt: BelroRio)
}
