package app.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PaymentRepository
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

class PaymentTransactionStateUseCase(
    private val apiPaymentTransactionStateRepository: PaymentRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<PaymentEntryModel, Unit>(threadExecutor, postExecutionThread) {

    /**
     * No parameter is needed, and the repository's payment stream is converted to Rx to fit the
     * ObservableUseCase contract.
     */
    override fun buildObservable(param: Unit) = apiPaymentTransactionStateRepository.observePayments().asObservable()
}
