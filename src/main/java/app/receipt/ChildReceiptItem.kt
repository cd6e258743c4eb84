/*
 * Models a receipt line tied to a parent line through parentReceiptItemLocalUUID and childIndex,
 * and passes the rest of the item data up to TaxedReceiptItem and ReceiptItemBase. Instances are
 * immutable: ParentReceiptItem.createChild builds them, and withQuantity derives updated copies.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Tax
import java.util.UUID

class ChildReceiptItem(
    localUUID: UUID,
    val parentReceiptItemLocalUUID: UUID,
    val childIndex: Long,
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
    baseAmount: Long,
    label: String?,
    mapOptions: Map<Long, ModifierOption>,
    mapDiscounts: Map<DiscountKey, Discount>,
    mapTaxes: Map<Long, Tax>,
    receiptItemCalculation: ReceiptItemCalculation,
) : TaxedReceiptItem(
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
    baseAmount,
    label,
    mapOptions,
    mapDiscounts,
    mapTaxes,
    receiptItemCalculation,
) {

    /**
     * Returns a new child that keeps the same localUUID, parent link, childIndex, options,
     * discounts and taxes, and changes only quantity and calculation. Each argument defaults to
     * this item's current value, so withQuantity(5) keeps the old calculation.
     */
    fun withQuantity(
        quantity: Long = this.quantity,
        receiptItemCalculation: ReceiptItemCalculation = this.calculation,
    ): ChildReceiptItem =
        ChildReceiptItem(
            localUUID,
            parentReceiptItemLocalUUID,
            childIndex,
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
            baseAmount,
            label,
            options,
            discounts,
            taxes,
            receiptItemCalculation,
        )
}
