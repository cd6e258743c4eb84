/*
 * Turns observeMethods from a PaymentMethodRepository into an Rx use case that emits
 * ApiRefundTransaction values. threadExecutor and postExecutionThread are passed unchanged to the
 * ObservableUseCase base.
 */
package app.transaction

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PaymentMethodRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

/**
 * The element type comes only from an unchecked cast, so the Flow's real element type is not
 * checked when the Observable is built.
 */
class ApiRefundTransactionStateInteractor(
    private val apiRefundTransactionStateRepository: PaymentMethodRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : ObservableUseCase<ApiRefundTransaction, Unit>(
        threadExecutor,
        postExecutionThread,
    ) {
    /**
     * The Unit param is ignored; the repository's refund transactions become an Rx Observable,
     * collected anew per subscription.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildUseCaseObservable(params: Unit): Observable<ApiRefundTransaction> =
        (apiRefundTransactionStateRepository.observeMethods() as Flow<ApiRefundTransaction>).asObservable()
}
