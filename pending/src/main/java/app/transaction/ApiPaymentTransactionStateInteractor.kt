package app.transaction

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PaymentRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

internal class ApiPaymentTransactionStateInteractor(
    private val apiPaymentTransactionStateRepository: PaymentRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : ObservableUseCase<Unit, Any>(
        threadExecutor,
        postExecutionThread,
    ) {
    /**
     * The Unit param is ignored; observePayments() is converted to an Rx Observable, collected
     * anew per subscription.
     */
    override fun buildObservable(param: Unit): Observable<Any> = apiPaymentTransactionStateRepository.observePayments().asObservable()
}
