/*
 * Receipt item built from a product, carrying a ProductSnapshot alongside the fields kept by
 * ReceiptItemBase2. copy returns an adjusted instance with the same localUUID, and toEditableItem
 * turns the item into a ReceiptLine.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Tax
import java.util.UUID

/**
 * localUUID defaults to a random UUID, so each newly built item gets its own identity. copy and
 * toEditableItem pass the existing one on, so replaceItem can match the result.
 */
class SimpleReceiptItem(
    localUUID: UUID = UUID.randomUUID(),
    index: Long,
    name: String,
    price: Long = 0,
    quantity: Long = 0L,
    freePrice: Boolean = false,
    freeQuantity: Boolean = false,
    unitCost: Long,
    variations: ReceiptItemBase.AppliedVariationSnapshot? = null,
    comment: String = "",
    linkedId: Long? = null,
    mapOptions: Map<Long, ModifierOption> = emptyMap(),
    mapDiscounts: Map<DiscountKey, Discount> = emptyMap(),
    mapTaxes: Map<Long, Tax> = emptyMap(),
    diningOptionIndependentTaxIds: Set<Long> = emptySet(),
    val productSnapshot: ReceiptItemBase.ProductSnapshot,
    receiptItemCalculation: ReceiptItemCalculation,
    calculationRevision: Long = 0L,
) : ReceiptItemBase2(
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
    diningOptionIndependentTaxIds,
    receiptItemCalculation,
    calculationRevision,
) {
    /**
     * localUUID, index, name, freePrice, freeQuantity and linkedId always come from this item. The
     * calculation is passed as given, without the copy() call that DiscountableReceiptItem.copy
     * makes.
     */
    fun copy(
        price: Long = this.price,
        quantity: Long = this.quantity,
        unitCost: Long = this.unitCost,
        comment: String = this.comment,
        mapOptions: Map<Long, ModifierOption> = this.options,
        mapDiscounts: Map<DiscountKey, Discount> = this.discounts,
        mapTaxes: Map<Long, Tax> = this.taxes,
        diningOptionIndependentTaxIds: Set<Long> = this.diningOptionIndependentTaxIds,
        variations: ReceiptItemBase.AppliedVariationSnapshot? = this.variations,
        receiptItemCalculation: ReceiptItemCalculation = this.calculation,
        calculationRevision: Long = this.calculationRevision,
        productSnapshot: ReceiptItemBase.ProductSnapshot = this.productSnapshot,
    ) = SimpleReceiptItem(
        localUUID = localUUID,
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
        mapOptions = mapOptions,
        mapDiscounts = mapDiscounts,
        mapTaxes = mapTaxes,
        diningOptionIndependentTaxIds = diningOptionIndependentTaxIds,
        productSnapshot = productSnapshot,
        receiptItemCalculation = receiptItemCalculation,
        calculationRevision = calculationRevision,
    )

    /**
     * Keeps localUUID, so replaceItem can swap this item for the returned ReceiptLine in place.
     * calculationRevision is not passed on, and the calculation goes through copy().
     */
    fun toEditableItem(): ReceiptLine {
        return ReceiptLine(
            localUUID = localUUID,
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
            mapOptions = options,
            mapDiscounts = discounts,
            mapTaxes = taxes,
            diningOptionIndependentTaxIds = diningOptionIndependentTaxIds,
            productSnapshot = productSnapshot,
            receiptItemCalculation = calculation.copy(),
        )
    }
}
