/*
 * Defines the sealed root of receipt items: immutable line data, the applied options, discounts
 * and taxes keyed by id, and the computed ReceiptItemCalculation. It also provides discount checks
 * that scan the discounts map.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Modifier
import com.valsalia.domain.RewardRedemption
import com.valsalia.domain.Tax
import java.util.UUID

sealed class ReceiptItemBase(
    val localUUID: UUID,
    val index: Long,
    val name: String,
    val price: Long,
    val quantity: Long,
    val freePrice: Boolean,
    val freeQuantity: Boolean,
    val unitCost: Long,
    val variations: AppliedVariationSnapshot?,
    val comment: String,
    val linkedId: Long?,
    val options: Map<Long, ModifierOption>,
    val discounts: Map<DiscountKey, Discount>,
    val taxes: Map<Long, Tax>,
    val calculation: ReceiptItemCalculation,
) {

    // Item-targeted discounts are treated like percent discounts here.
    fun hasPercentDiscount(): Boolean =
        discounts.values.any { it.calculationType == Discount.CalculationType.PERCENT } || hasItemDiscount()

    /**
     * True if any attached discount targets ITEM; an empty discounts map gives false.
     */
    fun hasItemDiscount(): Boolean =
        discounts.values.any { it.target == RewardRedemption.Target.ITEM }

    /**
     * As data classes, both snapshots compare and hash by their fields.
     * AppliedVariationSnapshot.values is untyped, so its elements' own equals decides equality.
     */
    data class ProductSnapshot(
        val appliedModifiers: List<Modifier>,
        val variationsIds: Set<Long>,
        val isFreePrice: Boolean,
        val isFreeQuantity: Boolean,
        val taxPermanentIds: Set<Long>,
    )

    data class AppliedVariationSnapshot(
        val variationId: Long,
        val values: List<*>,
    )
}
