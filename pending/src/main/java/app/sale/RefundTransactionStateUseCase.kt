/*
 * Streams refund states from the payment entry repository as an Rx observable, passing the
 * executor and post-execution source to the base use case.
 */
package app.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PaymentEntryRepository
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

class RefundTransactionStateUseCase(
    private val apiRefundTransactionStateRepository: PaymentEntryRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<PaymentGateway.RefundState, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The Unit parameter means nothing narrows the stream.
     */
    override fun buildObservable(param: Unit) = apiRefundTransactionStateRepository.observeEntries().asObservable()
}
