/*
 * Records a clock-in for the merchant with the given id. It resolves the merchant, takes a
 * synchronized timestamp and the default zone's offset at that instant, then saves a CLOCKIN event
 * and returns it. A listener for the sale-event send notification is registered only after the
 * Single succeeds.
 */
package com.valsalia.domain.interactor.timeclock

import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeEventRepository
import com.valsalia.domain.service.SystemLifecycle
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.TimeZone

class SaveClockInEventForMerchantAndSetItAsCurrentOneCase(
    private val merchantRepository: MerchantRepository,
    private val timeClockRepository: TimeEventRepository,
    private val jobScheduler: SystemLifecycle,
    private val timeRepository: ClockSource,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<TimeCardEvent, Long>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(param: Long): Single<TimeCardEvent> =
        rxSingle(dispatcher) {
            // An unknown id throws through error, which becomes the Single's error, so no event is
            // saved and the listener step is skipped.
            val merchant = merchantRepository.getById(param)
                ?: error("Merchant with id $param is not found")

            val time = timeRepository.syncTime() as Long
            // The offset is in milliseconds and includes daylight saving at that instant, e.g.
            // 7200000 for a zone at UTC+2.
            val timezoneOffset = TimeZone.getDefault().getOffset(time)

            val timeCardEvent = TimeCardEvent(TimeCardEvent.Type.CLOCKIN, time, timezoneOffset.toLong(), merchant.id)
            timeClockRepository.saveEvent(timeCardEvent)
            timeCardEvent
        }.doOnSuccess {
            jobScheduler.registerListener(NotificationType.SaleEventSend)
        }
}
