/*
 * Contract for syncing, creating and updating customers against a remote service through suspend
 * functions. Create and update report known rejections as a sealed success-or-failure result
 * carrying an ErrorType, while sync returns one page of changes since a timestamp.
 */
package com.valsalia.domain.remote

import com.valsalia.domain.Customer
import io.reactivex.Single

interface CustomerRemote {

    /**
     * Holds updated customers, the IDs of deleted ones, a timestamp and a total change count that
     * is kept separate from both collections.
     */
    data class SyncResult(
        val updatedCustomers: List<Customer>,
        val deletedCustomerIds: Set<Long>,
        val timestamp: Long,
        val totalChangedCount: Long
    )

    sealed interface CustomerRemoteResult {
        data class CustomerRemoteSuccess(val customer: Customer) : CustomerRemoteResult

        data class CustomerRemoteFailure(val type: ErrorType) : CustomerRemoteResult
    }

    enum class ErrorType {
        CUSTOMER_EMAIL_ALREADY_EXISTS,
        CUSTOMER_CODE_EXISTS,
        ES_CUSTOMER_TIN_INVALID,
        ES_CUSTOMER_EU_NUMBER_INVALID,
        CUSTOMER_NOT_FOUND
    }

    /**
     * Pages through changes using limit and offset, which default to 100 and 0.
     */
    suspend fun syncCustomers(
        timestamp: Long,
        limit: Int = 100,
        offset: Int = 0
    ): SyncResult

    suspend fun createCustomer(customer: Customer, localId: Long): CustomerRemoteResult

    suspend fun updateCustomer(customer: Customer): CustomerRemoteResult
}
