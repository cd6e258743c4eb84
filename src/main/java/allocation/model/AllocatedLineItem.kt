/*
 * Serializable record of one product's allocated quantity, line total and optional tax, under a
 * fixed serial name.
 */
package allocation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.epos.models.common.AllocatedLineItem")
data class AllocatedLineItem(
    val externalProductId: String,
    val allocatedQuantity: Double,
    val allocatedLineTotal: Int,
    val allocatedTax: Int?
)
