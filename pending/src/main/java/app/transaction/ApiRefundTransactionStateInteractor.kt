package app.transaction

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PaymentMethodRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

internal class ApiRefundTransactionStateInteractor(
    private val apiRefundTransactionStateRepository: PaymentMethodRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : ObservableUseCase<Unit, Any>(
        threadExecutor,
        postExecutionThread,
    ) {
    /**
     * The Unit param is ignored; the Flow from observeMethods() becomes an Rx Observable,
     * collected anew per subscription.
     */
    override fun buildObservable(param: Unit): Observable<Any> = apiRefundTransactionStateRepository.observeMethods().asObservable()
}
