/*
 * Disabling runs as a coroutine bridged into an Rx Completable on the use case's dispatcher. It
 * reads the active merchant, saves a copy with POS_ITEMS added to its disabled hints, and then
 * calls disable with that same copy. The notification is registered only on successful completion,
 * so an exception from any repository call ends the stream with an error and registers nothing.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.Merchant.DisabledHint.POS_ITEMS
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.NotificationRegistrar
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Marks the POS_ITEMS hint as disabled for the current merchant, then registers a
 * MerchantHintStatusToUpdate notification once it completes.
 */
class DisableBackOfficeTradeItemsBannerCase constructor(
    private val merchantRepository: MerchantRepository,
    private val jobScheduler: NotificationRegistrar,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable {
        return rxCompletable(dispatcher) {
            val merchant = merchantRepository.getActive()
            // copy keeps every other merchant field, and the hint is added to the existing
            // disabledHints collection instead of replacing it.
            val updatedMerchant = merchant.copy(disabledHints = merchant.disabledHints + POS_ITEMS)
            merchantRepository.save(updatedMerchant)
            // Disable receives the already-saved copy, so it sees POS_ITEMS among the disabled
            // hints.
            merchantRepository.disable(updatedMerchant, POS_ITEMS)
        }.doOnComplete { jobScheduler.register(NotificationType.MerchantHintStatusToUpdate) }
    }

}
