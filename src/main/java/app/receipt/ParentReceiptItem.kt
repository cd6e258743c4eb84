/*
 * Models a top-level receipt line that adds an optional sequenceNumber to the taxed item data and
 * can spawn linked child lines. Both methods return new objects and leave this instance unchanged.
 * withCalculation replaces the computed totals, and createChild copies the shared fields into a
 * ChildReceiptItem that points back at this line's localUUID.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Tax
import java.util.UUID

class ParentReceiptItem(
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
    baseAmount: Long,
    label: String?,
    mapOptions: Map<Long, ModifierOption>,
    mapDiscounts: Map<DiscountKey, Discount>,
    mapTaxes: Map<Long, Tax>,
    receiptItemCalculation: ReceiptItemCalculation,
    val sequenceNumber: Long?,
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
     * Copies every field, sequenceNumber included, and swaps in the given calculation, so the
     * localUUID stays the same.
     */
    fun withCalculation(receiptItemCalculation: ReceiptItemCalculation): ParentReceiptItem =
        ParentReceiptItem(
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
            options,
            discounts,
            taxes,
            receiptItemCalculation,
            sequenceNumber,
        )

    /**
     * The child gets a fresh random localUUID, takes this line's baseAmount as its childIndex and
     * starts with baseAmount 0. For a parent with baseAmount 3, createChild(2) yields childIndex
     * 3, quantity 2 and baseAmount 0. sequenceNumber is not passed on, and calculation defaults to
     * the parent's.
     */
    fun createChild(
        quantity: Long,
        calculation: ReceiptItemCalculation = this.calculation,
    ): ChildReceiptItem =
        ChildReceiptItem(
            localUUID = UUID.randomUUID(),
            parentReceiptItemLocalUUID = localUUID,
            childIndex = baseAmount,
            index = index,
            name = name,
            price = price,
            quantity = quantity,
            freePrice = freePrice,
            freeQuantity = freeQuantity,
            unitCost = unitCost,
            variations = variations,
            comment = comment,
            linkedId = linkedId,
            baseAmount = 0L,
            label = label,
            mapOptions = options,
            mapDiscounts = discounts,
            mapTaxes = taxes,
            receiptItemCalculation = calculation,
        )
}
