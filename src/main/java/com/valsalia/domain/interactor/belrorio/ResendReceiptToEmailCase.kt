/*
 * Resends a stored receipt to an email address as a Completable. The repository send runs as a
 * suspending call on the use case's dispatcher, and a notification job is registered only after
 * that send has completed.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.SendReceiptToEmailEvent
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.service.NotificationRegistrar
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class ResendReceiptToEmailCase(
    private val receiptRepository: ReceiptRepository2,
    private val jobScheduler: NotificationRegistrar,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<ResendReceiptToEmailCase.Param>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Param): Completable {
        // An exception from the send fails the Completable, so doOnComplete never fires and no
        // notification is registered.
        return rxCompletable(dispatcher) {
            receiptRepository.sendReceiptToEmail(
                SendReceiptToEmailEvent(
                    serverReceiptId = param.receiptId,
                    email = param.email
                )
            )
        }.doOnComplete { scheduleNotification() }
    }

    private fun scheduleNotification() =
        jobScheduler.register(NotificationType.SendReceiptToEmailEventUpdated)

    /**
     * receiptId is forwarded as the server receipt id.
     */
    data class Param(val receiptId: Long, val email: String)
}
