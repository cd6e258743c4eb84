package com.valsalia.data.repository.requery

import app.state.PaymentTransactionState
import app.transaction.ApiRefundTransaction
import com.valsalia.domain.PaymentType
import com.valsalia.domain.repository.PaymentMethodRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The refund running on a payment terminal, kept in memory while it runs (the refund side of
 * PaymentSelectionRepositoryImpl): it starts as no amount, not started and no method yet;
 * updateMethod replaces amount, method and state, saveMethod only the state.
 */
class ApiRefundTransactionRepositoryImpl : PaymentMethodRepository {

    private val stateFlow = MutableStateFlow(ApiRefundTransaction(0L, PaymentTransactionState.NotStarted, null))

    override fun observeMethods(): Flow<ApiRefundTransaction> = stateFlow.asStateFlow()

    override suspend fun saveMethod(transaction: PaymentTransactionState) {
        stateFlow.update { it.copy(state = transaction) }
    }

    override suspend fun updateMethod(amount: Long, type: PaymentType.Method, transaction: PaymentTransactionState) {
        stateFlow.value = ApiRefundTransaction(amount, transaction, type)
    }
}
