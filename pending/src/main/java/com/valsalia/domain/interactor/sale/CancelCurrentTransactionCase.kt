package com.valsalia.domain.interactor.sale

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
        val transaction = externalPaymentSystemStateRepository.observeProducts().first()
        // An unknown payment system key returns NotFound, and nothing is cancelled.
        val service = paymentSystems[transaction.details().paymentSystem().key()]
            ?: return PaymentSystemService.ExecutionStatus.NotFound
        return service.cancelTransaction()
    }
}
