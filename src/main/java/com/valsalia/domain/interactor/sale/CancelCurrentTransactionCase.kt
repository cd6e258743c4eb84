package com.valsalia.domain.interactor.sale

import app.state.PaymentSystemTransaction
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.ProductRepository2
import com.valsalia.domain.service.PaymentSystemService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

/**
 * Отменяет текущую транзакцию во внешней системе
 */
class CancelCurrentTransactionCase(
    private val externalPaymentSystemStateRepository: ProductRepository2,
    private val paymentSystems: @JvmSuppressWildcards Map<String, PaymentSystemService>,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, PaymentSystemService.ExecutionStatus>(dispatcher) {

    override suspend fun execute(param: Unit): PaymentSystemService.ExecutionStatus {
        // Only the first value emitted is read, so this acts on the current state and then stops
        // observing.
        val transaction = externalPaymentSystemStateRepository.observeProducts().first() as PaymentSystemTransaction
        // No transaction handed to a payment system, or an unknown payment system key, returns
        // NotFound, and nothing is cancelled. Services are keyed by the method's server name.
        val method = (transaction as? PaymentSystemTransaction.Requested)?.paymentType?.method
            ?: return PaymentSystemService.ExecutionStatus.NotFound
        val service = paymentSystems[method.name.serverName]
            ?: return PaymentSystemService.ExecutionStatus.NotFound
        return service.cancelTransaction()
    }
}
