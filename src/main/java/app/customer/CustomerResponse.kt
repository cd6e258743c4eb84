/*
 * Serializable response holding a server result and at most one customer.
 */
package app.customer

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Customer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding also accepts the JSON keys "client" or "clientData" for customer, which stays null when
 * none of its keys is present.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.customer.CustomerResponse")
data class CustomerResponse(
    @Contextual val result: ServerResult,
    @JsonNames("client", "clientData")
    @Contextual val customer: Customer? = null,
)
