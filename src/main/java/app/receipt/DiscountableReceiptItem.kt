/*
 * Models a receipt item whose discounts and taxes can be edited. Beside the option, discount and
 * tax maps held by the base class, it records which keys were deleted or modified, and it keeps
 * rounding and tax-inclusion settings. Each edit goes through a with* method that calls copy, so
 * each change yields a new instance and the sets move in step with the maps. convertToFinalItem
 * turns the item into a ParentReceiptItem, keeping the maps and calculation but not the edit sets.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Tax
import java.util.UUID

/**
 * Parameters declared with val are properties of this class. All others go to ReceiptItemBase2 and
 * are read back through base members such as options, discounts, taxes and calculation. localUUID
 * has no default here, so callers must supply one.
 */
class DiscountableReceiptItem(
    localUUID: UUID,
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
    val roundingAdjustment: Long,
    val roundingReference: Long?,
    val label: String?,
    mapOptions: Map<Long, ModifierOption> = emptyMap(),
    mapDiscounts: Map<DiscountKey, Discount> = emptyMap(),
    mapTaxes: Map<Long, Tax> = emptyMap(),
    diningOptionIndependentTaxIds: Set<Long> = emptySet(),
    val setDeletedOptionIds: Set<Long> = emptySet(),
    val setDeletedDiscountIds: Set<DiscountKey> = emptySet(),
    val setDeletedTaxIds: Set<Long> = emptySet(),
    val roundingEnabled: Boolean,
    val taxIncluded: Boolean,
    val setModifiedDiscounts: Set<DiscountKey>,
    val setModifiedTaxes: Set<Long>,
    receiptItemCalculation: ReceiptItemCalculation,
    calculationRevision: Long = 0,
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
     * Drops the deleted and modified sets, taxIncluded, diningOptionIndependentTaxIds,
     * calculationRevision and the current roundingReference. The adjustment moves into
     * sequenceNumber when rounding is enabled. For example, adjustment 5 with rounding on gives
     * baseAmount 0 and sequenceNumber 5. With rounding off, it is null.
     */
    fun convertToFinalItem() = ParentReceiptItem(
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
        baseAmount = 0L,
        label = label,
        mapOptions = options,
        mapDiscounts = discounts,
        mapTaxes = taxes,
        receiptItemCalculation = calculation.copy(),
        sequenceNumber = if (roundingEnabled) roundingAdjustment else null,
    )

    /**
     * Only the listed values can change; index, name, price, freePrice, freeQuantity, unitCost,
     * variations and comment always come from this item. setDeletedOptions, setDeletedDiscounts
     * and setDeletedTaxes feed the properties ending in Ids. copy() is called on the calculation
     * even when the default is used.
     */
    fun copy(
        localUUID: UUID = this.localUUID,
        quantity: Long = this.quantity,
        roundingAdjustment: Long = this.roundingAdjustment,
        roundingReference: Long? = this.roundingReference,
        label: String? = this.label,
        mapOptions: Map<Long, ModifierOption> = this.options,
        mapDiscounts: Map<DiscountKey, Discount> = this.discounts,
        mapTaxes: Map<Long, Tax> = this.taxes,
        diningOptionIndependentTaxIds: Set<Long> = this.diningOptionIndependentTaxIds,
        setDeletedOptions: Set<Long> = this.setDeletedOptionIds,
        setDeletedDiscounts: Set<DiscountKey> = this.setDeletedDiscountIds,
        setDeletedTaxes: Set<Long> = this.setDeletedTaxIds,
        roundingEnabled: Boolean = this.roundingEnabled,
        taxIncluded: Boolean = this.taxIncluded,
        setModifiedDiscounts: Set<DiscountKey> = this.setModifiedDiscounts,
        setModifiedTaxes: Set<Long> = this.setModifiedTaxes,
        linkedId: Long? = this.linkedId,
        receiptItemCalculation: ReceiptItemCalculation = this.calculation,
        calculationRevision: Long = this.calculationRevision,
    ) = DiscountableReceiptItem(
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
        roundingAdjustment = roundingAdjustment,
        roundingReference = roundingReference,
        label = label,
        mapOptions = mapOptions,
        mapDiscounts = mapDiscounts,
        mapTaxes = mapTaxes,
        diningOptionIndependentTaxIds = diningOptionIndependentTaxIds,
        setDeletedOptionIds = setDeletedOptions,
        setDeletedDiscountIds = setDeletedDiscounts,
        setDeletedTaxIds = setDeletedTaxes,
        roundingEnabled = roundingEnabled,
        taxIncluded = taxIncluded,
        setModifiedDiscounts = setModifiedDiscounts,
        setModifiedTaxes = setModifiedTaxes,
        receiptItemCalculation = receiptItemCalculation.copy(),
        calculationRevision = calculationRevision
    )

    /**
     * Removes the discount from the map and adds its key to the deleted set, leaving
     * setModifiedDiscounts as it was. Example: discounts {A, B} with key A give discounts {B} and
     * deleted {A}. A key absent from the map is still recorded as deleted.
     */
    fun withDeletedDiscount(key: DiscountKey) = copy(
        mapDiscounts = discounts - key,
        setDeletedDiscounts = setDeletedDiscountIds + key,
    )

    /**
     * Drops the key from the map and from the modified set without marking it deleted. Example:
     * modified {A} with key A gives modified {} and leaves the deleted set unchanged.
     */
    fun withoutDiscount(key: DiscountKey) = copy(
        mapDiscounts = discounts - key,
        setModifiedDiscounts = setModifiedDiscounts - key,
    )

     /**
      * Example: taxes {1, 2, 3} and ids {2, 9} give taxes {1, 3}, with both 2 and 9 added to the
      * deleted set. setModifiedTaxes is untouched.
      */
     fun withDeletedTaxes(ids: Set<Long>) = copy(
         mapTaxes = taxes - ids,
         setDeletedTaxes = setDeletedTaxIds + ids,
     )

    /**
     * Only linkedId changes, and passing null clears it.
     */
    fun withReferenceId(referenceId: Long?) = copy(
        linkedId = referenceId,
    )

    /**
     * Inserts or replaces the discount under its key and moves that key from the deleted set into
     * the modified set. Example: after withDeletedDiscount(A), this call with key A puts A back in
     * the map, takes it out of deleted and adds it to modified.
     */
    fun withDiscount(discount: Discount) = copy(
        mapDiscounts = discounts + (discount.key to discount),
        setDeletedDiscounts = setDeletedDiscountIds - discount.key,
        setModifiedDiscounts = setModifiedDiscounts + discount.key,
    )

    /**
     * Changes the map only, so a key still listed as deleted or modified stays listed.
     */
    fun withAppliedDiscount(discount: Discount) = copy(
        mapDiscounts = discounts + (discount.key to discount)
    )
}
