/*
 * Models one receipt line whose edit operations return new ReceiptLine instances built by
 * copyWith. addDiscount, removeDiscount and removeTaxes each derive a new map from the current one
 * and pass it to copyWith. copyWith carries index, name, free flags and linked id over unchanged
 * and gives every result its own copy of the calculation. toRecord maps the line's current values
 * onto a DiscountableReceiptItem.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.generateId
import java.util.UUID

/**
 * productSnapshot is the only property declared here; every other argument is passed straight to
 * ReceiptItemBase2.
 */
class ReceiptLine(
    localUUID: UUID = UUID.randomUUID(),
    index: Long,
    name: String,
    price: Long = 0L,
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
    receiptItemCalculation = receiptItemCalculation,
    calculationRevision = calculationRevision,
) {

    /**
     * Map plus a pair replaces any discount with the same key, so adding the same key twice keeps
     * one entry holding the newer value.
     */
    fun addDiscount(discount: Discount): ReceiptLine =
        copyWith(mapDiscounts = this.discounts + (discount.key to discount))

    /**
     * localUUID defaults to this line's UUID, so copies keep the same identity unless a new one is
     * given. A non-null productVariation replaces variations with its reference info, while null
     * keeps the current ones, so variations cannot be cleared here. The calculation is always
     * copied, whether passed in or taken from this line.
     */
    fun copyWith(
        localUUID: UUID = this.localUUID,
        newPrice: Long = this.price,
        newQuantity: Long = this.quantity,
        newUnitCost: Long = this.unitCost,
        comment: String = this.comment,
        mapOptions: Map<Long, ModifierOption> = this.options,
        mapDiscounts: Map<DiscountKey, Discount> = this.discounts,
        mapTaxes: Map<Long, Tax> = this.taxes,
        diningOptionIndependentTaxIds: Set<Long> = this.diningOptionIndependentTaxIds,
        productVariation: Product.Variation? = null,
        receiptItemCalculation: ReceiptItemCalculation = this.calculation,
        newCalculationRevision: Long = this.calculationRevision,
        productSnapshot: ReceiptItemBase.ProductSnapshot = this.productSnapshot,
    ): ReceiptLine = ReceiptLine(
        localUUID = localUUID,
        index = this.index,
        name = this.name,
        price = newPrice,
        quantity = newQuantity,
        freePrice = this.freePrice,
        freeQuantity = this.freeQuantity,
        unitCost = newUnitCost,
        variations = productVariation?.toReferenceInfo() ?: this.variations,
        comment = comment,
        linkedId = this.linkedId,
        mapOptions = mapOptions,
        mapDiscounts = mapDiscounts,
        mapTaxes = mapTaxes,
        diningOptionIndependentTaxIds = diningOptionIndependentTaxIds,
        productSnapshot = productSnapshot,
        receiptItemCalculation = receiptItemCalculation.copy(),
        calculationRevision = newCalculationRevision,
    )

    /**
     * The record gets a fresh sync id from generateId() and starts without rounding or deleted sets, and every current discount and tax key is
     * listed as modified.
     */
    fun toRecord(): DiscountableReceiptItem {
        val taxKeys = taxes.keys
        // taxIncluded is true when at least one tax has type INCLUDED, and false for a line with
        // no taxes.
        return DiscountableReceiptItem(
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
            roundingAdjustment = generateId(),
            roundingReference = null,
            label = null,
            mapOptions = options,
            mapDiscounts = discounts,
            mapTaxes = taxes,
            diningOptionIndependentTaxIds = diningOptionIndependentTaxIds,
            roundingEnabled = false,
            taxIncluded = taxes.values.any { it.type == Tax.Type.INCLUDED },
            setModifiedDiscounts = discounts.keys,
            setModifiedTaxes = taxKeys,
            receiptItemCalculation = calculation.copy(),
        )
    }

    /**
     * Removing a key that is not present still returns a new line with the same discounts.
     */
    fun removeDiscount(key: DiscountKey): ReceiptLine =
        copyWith(mapDiscounts = this.discounts - key)

    /**
     * Only the taxes map shrinks; diningOptionIndependentTaxIds is kept as is, and ids that are
     * not present are ignored.
     */
    fun removeTaxes(ids: Set<Long>): ReceiptLine =
        copyWith(mapTaxes = this.taxes - ids)
}
