package com.valsalia.domain.repository

import com.valsalia.domain.PaymentType
import kotlinx.coroutines.flow.Flow

/**
 * The payment types set up for the store, as synced from the backend.
 */
interface PaymentTypeRepository {
    fun refresh()
    suspend fun findByMethod(method: PaymentType.Method): PaymentType?
    suspend fun replaceAll(paymentTypes: List<PaymentType>)
    fun getPaymentTypesFlow(): Flow<List<PaymentType>>
    suspend fun getSupportedPaymentTypes(): List<PaymentType>
}
