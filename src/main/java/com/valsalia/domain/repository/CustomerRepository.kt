package com.valsalia.domain.repository

import com.valsalia.domain.Customer

/**
 * The customers stored on the POS (synced from the backend), looked up for receipts.
 */
interface CustomerRepository {
    suspend fun searchCustomers(query: String, limit: Int): List<Customer>
    suspend fun getCustomerByCustomerCode(customerCode: String): Customer?
    suspend fun getCustomerById(id: Long): Customer?
    suspend fun getRecentCustomers(): List<Customer>
    suspend fun save(customer: Customer)
    suspend fun save(customers: Collection<Customer>)
    suspend fun deleteCustomers(ids: Set<Long>)
}
