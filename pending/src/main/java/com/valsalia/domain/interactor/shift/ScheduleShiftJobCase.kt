package com.valsalia.domain.interactor.shift

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.service.NotificationRegistrar

import concurrent.SchedulerProvider
import concurrent.TaskExecutor

import io.reactivex.a_2

open class ScheduleShiftJobCase(
    private val shiftProcessor: ShiftProcessor,
    private val jobScheduler: NotificationRegistrar,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Long>(threadExecutor, postExecutionThread) {

    /**
     * notifyCompleted is passed as a lambda to p, so registration is tied to the processor's
     * result rather than run when this is built.
     */
    override fun scheduleShiftJob(params: Long): a_2 {
        return shiftProcessor.openShiftCaseWithCashAmount(params)
                .p { notifyCompleted() }
    }

    /**
     * Registers the shared SaleEventSend notification instance.
     */
    private fun notifyCompleted() {
        jobScheduler.register(NotificationType.SaleEventSend.instance)
    }
}
