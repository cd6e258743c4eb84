/*
 * Turns the payment repository's observePayments stream into an Rx use case that emits
 * ApiPaymentTransaction values. The executor and scheduler are passed unchanged to the
 * ObservableUseCase base.
 */
package app.transaction

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PaymentRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

class ApiPaymentTransactionStateInteractor(
    private val apiPaymentTransactionStateRepository: PaymentRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : ObservableUseCase<ApiPaymentTransaction, Unit>(
        threadExecutor,
        postExecutionThread,
    ) {
    /**
     * Params are ignored. The Flow is cast without a check and turned into an Observable with
     * asObservable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildUseCaseObservable(params: Unit): Observable<ApiPaymentTransaction> =
        (apiPaymentTransactionStateRepository.observePayments() as Flow<ApiPaymentTransaction>).asObservable()
}
