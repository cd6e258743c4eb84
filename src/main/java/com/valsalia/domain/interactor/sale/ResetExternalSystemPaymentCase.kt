/*
 * Resets the stored external payment-system transaction by saving the Empty transaction through
 * the injected repository. The Unit parameter carries no data; buildUseCaseObservable only passes
 * it on to resetPayment.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.ProductRepository2
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import app.state.PaymentSystemTransaction

class ResetExternalSystemPaymentCase constructor(
    private val externalPaymentSystemStateRepository: ProductRepository2,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable {
        return resetPayment(param)
    }

    /**
     * Reset processes transaction and clean it in the storage.
     */
    fun resetPayment(param: Unit): Completable {
        return rxCompletable(dispatcher) {
            // The save runs inside rxCompletable on the use case's dispatcher; the Completable
            // completes when it returns and errors if it throws.
            externalPaymentSystemStateRepository.saveProduct(PaymentSystemTransaction.Empty)
        }
    }
}
