/*
 * Serializable reply carrying a ServerResult and a Discount list; both types use contextual
 * serializers, so the serializers module in use must supply them.
 */
package app.discounts

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Discount
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.discounts.DiscountListResponse")
data class DiscountListResponse(
    @Contextual val result: ServerResult,
    val discounts: List<@Contextual Discount> = emptyList()
)
