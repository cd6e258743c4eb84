package com.valsalia.domain.interactor.timeclock

import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeClockRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.NotificationRegistrar
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import java.util.TimeZone
import kotlinx.coroutines.rx2.rxSingle

class SaveClockOutEventForMerchantCase(
    private val merchantRepository: MerchantRepository,
    private val timeClockRepository: TimeClockRepository,
    private val jobScheduler: NotificationRegistrar,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<TimeCardEvent, Long>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Long): Single<TimeCardEvent> {
        return rxSingle(executeContext) {
            // An unknown merchant fails the Single with IllegalStateException, so no event is
            // saved and no notification is registered.
            val merchant = merchantRepository.findMerchant(param)
                ?: error("Merchant with id $param is not found")
            // Read the time once so the stored time and its zone offset describe the same instant,
            // even across daylight-saving changes.
            val at = timeRepository.currentTime()
            TimeCardEvent(
                type = TimeCardEvent.Type.CLOCKOUT,
                time = at,
                timeZoneOffset     = TimeZone.getDefault().getOffset(at),
                merchantReference = merchant.reference
            ).also { event -> timeClockRepository.saveEvent(event) }
        }.doOnSuccess(::notifyClockOut)
    }

    /**
     * Runs only after the event has been saved successfully.
     */
    private fun notifyClockOut(event: TimeCardEvent) {
        jobScheduler.register(notificationType = NotificationType.SaleEventSend.instance)
    }
}
