/*
 * Sealed base shared by SimpleReceiptItem and DiscountableReceiptItem. It adds
 * diningOptionIndependentTaxIds and calculationRevision to ReceiptItemBase and passes the discount
 * map to logInvalidDiscounts each time an item is built.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Tax
import java.util.UUID
import receipt.logInvalidDiscounts

sealed class ReceiptItemBase2(
    localUUID: UUID,
    index: Long,
    name: String,
    price: Long,
    quantity: Long,
    freePrice: Boolean,
    freeQuantity: Boolean,
    unitCost: Long,
    variations: ReceiptItemBase.AppliedVariationSnapshot?,
    comment: String,
    linkedId: Long?,
    mapOptions: Map<Long, ModifierOption>,
    mapDiscounts: Map<DiscountKey, Discount>,
    mapTaxes: Map<Long, Tax>,
    val diningOptionIndependentTaxIds: Set<Long>,
    receiptItemCalculation: ReceiptItemCalculation,
    val calculationRevision: Long,
) : ReceiptItemBase(
    localUUID,
    index,
    name,
    price,
    quantity,
    freePrice,
    freeQuantity,
    unitCost,
    variations,
    comment,
    linkedId,
    mapOptions,
    mapDiscounts,
    mapTaxes,
    receiptItemCalculation,
) {
    init {
        // Runs in every constructor call, so each copy or with* call on a subclass passes its
        // discount map through this again.
        mapDiscounts.logInvalidDiscounts()
    }
}
