package com.valsalia.data.repository

import app.state.PaymentSystemTransaction
import com.valsalia.domain.repository.ProductRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The payment handed to an external payment system (the cases call it their
 * externalPaymentSystemStateRepository): [PaymentSystemTransaction.Empty] until a payment asks for
 * one, then the last state saved. Observers get the current state first. One for the process, so
 * the case that starts a payment and the one that runs or cancels it see the same transaction.
 */
class PaymentSystemTransactionRepository : ProductRepository2 {

    private val state = MutableStateFlow<PaymentSystemTransaction>(PaymentSystemTransaction.Empty)

    override suspend fun saveProduct(product: PaymentSystemTransaction): Any {
        state.value = product
        return Unit
    }

    override fun observeProducts(): Flow<PaymentSystemTransaction> = state
}
