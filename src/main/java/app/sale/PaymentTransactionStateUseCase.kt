/*
 * Streams payment transactions from the payment repository as an Rx observable, passing the
 * executor and post-execution source to the base use case.
 */
package app.sale

import app.transaction.ApiPaymentTransaction
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PaymentRepository
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

class PaymentTransactionStateUseCase(
    private val apiPaymentTransactionStateRepository: PaymentRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<ApiPaymentTransaction, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The repository flow is cast to Flow<ApiPaymentTransaction> before conversion; the
     * suppression silences the unchecked-cast warning this produces.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildUseCaseObservable(params: Unit): Observable<ApiPaymentTransaction> =
        (apiPaymentTransactionStateRepository.observePayments() as Flow<ApiPaymentTransaction>).asObservable()
}
