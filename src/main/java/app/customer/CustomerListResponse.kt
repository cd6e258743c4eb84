/*
 * Serializable response for a customer change set: a server result, changed customers, removed
 * customer IDs, a timestamp and a total change count.
 */
package app.customer

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Customer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "added" and "unengaged" fill updatedCustomers and deletedCustomerIds; Customer and
 * ServerResult need contextual serializers registered in the Json module.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.customer.CustomerListResponse")
data class CustomerListResponse(
    @Contextual val result: ServerResult,
    @SerialName("added")           val updatedCustomers: List<@Contextual Customer>?,
    @SerialName("unengaged")       val deletedCustomerIds: Set<Long>?,
    val timestamp: Long?,
    val totalChangedCount: Long?,
)
