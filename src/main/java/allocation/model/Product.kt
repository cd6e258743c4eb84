/*
 * Serializable product record with name, category, external ID, integer gross and net prices and
 * optional tax rate.
 */
package allocation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps encoded type names independent of this package.
 */
@Serializable
@SerialName("co.braveno.epos.models.common.Product")
data class Product(
    val name: String,
    val description: String?,
    val externalProductId: String,
    val category: String,
    val unit: String?,
    val unitGrossPrice: Int,
    val unitNetPrice: Int?,
    val taxRate: Int?
)
