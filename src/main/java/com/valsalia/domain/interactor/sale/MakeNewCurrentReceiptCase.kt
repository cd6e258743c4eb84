/*
 * Starts a new current receipt. It first registers the sale-event notification, then builds a
 * fresh processing state from the default dining option and saves it as the latest state.
 * fromAction runs the registration only on subscription. andThen starts the rxCompletable only
 * after registration completes, so a registration that throws makes the Completable fail and
 * nothing is saved.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.NotificationRegistrar
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class MakeNewCurrentReceiptCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val diningOptionRepository: DiningOptionRepository,
    private val jobScheduler: NotificationRegistrar,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread, false) {

    public override fun buildUseCaseObservable(params: Unit): Completable {
        return buildReceiptCompletable(params)
    }

    fun buildReceiptCompletable(param: Unit): Completable {
        return Completable.fromAction {
            jobScheduler.register(NotificationType.SaleEventSend)
        }.andThen(rxCompletable(dispatcher) {
            val diningOption = diningOptionRepository.getDefaultDiningOption()
            val receiptState = ProcessingReceiptState.create(diningOption)
            processingReceiptStateRepository.saveState(receiptState)
        })
    }

}
