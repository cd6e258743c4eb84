package com.valsalia.domain.remote

import com.valsalia.domain.Customer
import io.reactivex.Single

interface CustomerRemote {

    /**
     * timestamp and totalChangedCount come from the server alongside the changed and deleted
     * customers.
     */
    data class SyncResult(
        val updatedCustomers: List<Customer>,
        val deletedCustomerIds: Set<Long>,
        val timestamp: Long,
        val totalChangedCount: Long
    )

    /**
     * Known server rejections arrive as Error values rather than failures of the stream.
     */
    sealed interface Result2 {
        data class Success(val customer: Customer) : Result2

        data class Error(val type: ErrorType) : Result2
    }

    enum class ErrorType {
        CUSTOMER_EMAIL_ALREADY_EXISTS,
        CUSTOMER_CODE_EXISTS,
        ES_CUSTOMER_TIN_INVALID,
        ES_CUSTOMER_EU_NUMBER_INVALID
    }

    /**
     * Paged; the defaults fetch the first 100 changes.
     */
    fun syncCustomers(
        timestamp: Long,
        limit: Int = 100,
        offset: Int = 0
    ): Single<SyncResult>

    fun saveCustomer(customer: Customer): Single<Result2>

    fun updateCustomer(customer: Customer, timestamp: Long): Single<Result2>
}
