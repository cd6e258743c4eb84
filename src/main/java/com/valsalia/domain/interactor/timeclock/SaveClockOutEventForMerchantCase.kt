/*
 * Records a clock-out for one merchant by finding the merchant, reading the synced time, and
 * building and saving a CLOCKOUT event, all inside an Rx Single on the use case's dispatcher. Only
 * after that Single succeeds is SaleEventSend registered with the lifecycle service.
 */
package com.valsalia.domain.interactor.timeclock

import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.service.SystemLifecycle
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import java.util.TimeZone
import kotlinx.coroutines.rx2.rxSingle

class SaveClockOutEventForMerchantCase(
    private val merchantRepository: MerchantRepository,
    private val timeClockRepository: TimeEventRepository,
    private val jobScheduler: SystemLifecycle,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<TimeCardEvent, Long>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Long): Single<TimeCardEvent> {
        return rxSingle(dispatcher) {
            // A missing merchant throws inside rxSingle, so the Single ends in error and neither
            // the save nor the notification happens.
            val merchant = merchantRepository.getById(param)
                ?: error("Merchant with id $param is not found")
            // The cast throws, failing the Single, if syncTime does not yield a Long.
            val at = timeRepository.syncTime() as Long
            // tsOffset is the default zone's offset in milliseconds at that instant, with daylight
            // saving included; for example, a UTC+2 zone gives 7200000.
            TimeCardEvent(
                type = TimeCardEvent.Type.CLOCKOUT,
                tsEvent = at,
                tsOffset = TimeZone.getDefault().getOffset(at).toLong(),
                merchantId = merchant.id
            ).also { event -> timeClockRepository.saveEvent(event) }
        }.doOnSuccess(::notifyClockOut)
    }

    private fun notifyClockOut(event: TimeCardEvent) {
        jobScheduler.registerListener(NotificationType.SaleEventSend)
    }
}
