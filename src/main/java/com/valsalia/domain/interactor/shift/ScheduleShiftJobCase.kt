package com.valsalia.domain.interactor.shift

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.service.SystemLifecycle

import threading2.PermissionSource
import threading2.TaskExecutor

import io.reactivex.Completable

open class ScheduleShiftJobCase(
    private val shiftProcessor: ShiftProcessor,
    private val jobScheduler: SystemLifecycle,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<Long>(threadExecutor, postExecutionThread) {

    /**
     * notifyCompleted runs once the processor has opened the shift, so the upload of the opening
     * event is scheduled only for a shift that exists.
     */
    override fun buildUseCaseObservable(params: Long): Completable {
        return shiftProcessor.openShiftCaseWithCashAmount(params)
                .doOnComplete { notifyCompleted() }
    }

    /**
     * Registers the shared SaleEventSend notification instance.
     */
    private fun notifyCompleted() {
        jobScheduler.registerListener(NotificationType.SaleEventSend)
    }
}
