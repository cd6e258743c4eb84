package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ExternalPaymentSystemStateRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import app.state.PaymentSystemTransaction

class ResetExternalSystemPaymentCase constructor(
    private val externalPaymentSystemStateRepository: ExternalPaymentSystemStateRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Any): Completable {
        // The param is cast to Unit, so a non-Unit value fails with a ClassCastException.
        return resetPayment(param as Unit)
    }

    /**
     * Reset processes transaction and clean it in the storage.
     */
    fun resetPayment(param: Unit): Completable {
        return rxCompletable(dispatcher) {
            // Nothing is read first; Empty is written whatever transaction was stored.
            externalPaymentSystemStateRepository.saveExtPaymentSystemState(PaymentSystemTransaction.Empty)
        }
    }
}
