/*
 * Logs one error that lists every discount in a map whose value is zero or negative, leaving the
 * map unchanged.
 */
package receipt

import com.valsalia.core.common.LogException
import com.valsalia.domain.Discount
import logging2.Logger2

fun Map<*, Discount>.logInvalidDiscounts() {
    val invalidDiscounts = filterValues { it.value <= 0L }
    if (invalidDiscounts.isNotEmpty()) {
        // Keys are ignored; each discount is described by its own ids and calculation type.
        val description = invalidDiscounts.values.joinToString(",") { "permanentId:${it.permanentId}, id:${it.id}, calcType:${it.calculationType}" }
        Logger2.error(exception = LogException("Invalid discounts (must be > 0): $description"))
    }
}
