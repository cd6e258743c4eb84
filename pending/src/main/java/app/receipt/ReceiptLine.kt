package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Product
import com.valsalia.domain.generateId
import java.util.UUID

/**
 * Receipt line built from a product snapshot. Updates never change this instance; addDiscount,
 * removeDiscount and removeTaxes each return a new line built by copyWith.
 */
class ReceiptLine(
    localUUID: UUID = UUID.randomUUID(),
    index: Long,
    name: String,
    price: Long = 0L,
    quantity: Long = 0L,
    isFreePrice: Boolean = false,
    isFreeQuantity: Boolean = false,
    unitCost: Long,
    variations: ReceiptItem.AppliedVariationSnapshot? = null,
    comment: String = "",
    linkedId: Long? = null,
    mapOptions: Map<OptionKey, AppliedOption> = emptyMap(),
    mapDiscounts: Map<DiscountKey, Discount> = emptyMap(),
    mapTaxes: Map<TaxKey, AppliedTax?> = emptyMap(),
    diningOptionIndependentTaxIds: Set<TaxKey> = emptySet(),
    val productSnapshot: ReceiptItem.ProductSnapshot,
    receiptItemCalculation: ReceiptItemCalculation,
    calculationRevision: Long = 0L,
) : ReceiptItemBase(
    localUUID = localUUID,
    index = index,
    name = name,
    price = price,
    quantity = quantity,
    isFreePrice = isFreePrice,
    isFreeQuantity = isFreeQuantity,
    unitCost = unitCost,
    variations = variations,
    comment = comment,
    linkedId = linkedId,
    options = mapOptions,
    discounts = mapDiscounts,
    taxes = mapTaxes,
    diningOptionIndependentTaxIds = diningOptionIndependentTaxIds,
    calculation = receiptItemCalculation,
    calculationRevision = calculationRevision,
) {

    /**
     * A discount whose key is already present replaces the existing entry, so a key is never
     * applied twice.
     */
    fun addDiscount(discount: Discount): ReceiptLine =
        copyWith(mapDiscounts = this.discounts + (discount.key to discount))

    /**
     * Index, name, free-price and free-quantity flags and linkedId always carry over unchanged. A
     * null productVariation keeps the current variations rather than clearing them.
     */
    fun copyWith(
        localUUID: UUID = this.localUUID,
        newPrice: Long = this.price,
        newQuantity: Long = this.quantity,
        newUnitCost: Long = this.unitCost,
        comment: String = this.comment,
        mapOptions: Map<OptionKey, AppliedOption> = this.options,
        mapDiscounts: Map<DiscountKey, Discount> = this.discounts,
        mapTaxes: Map<TaxKey, AppliedTax?> = this.taxes,
        diningOptionIndependentTaxIds: Set<TaxKey> = this.diningOptionIndependentTaxIds,
        productVariation: Product.Variation? = null,
        receiptItemCalculation: ReceiptItemCalculation = this.calculation,
        newCalculationRevision: Long = this.calculationRevision,
        productSnapshot: ReceiptItem.ProductSnapshot = this.productSnapshot,
    ): ReceiptLine = ReceiptLine(
        localUUID = localUUID,
        index = this.index,
        name = this.name,
        price = newPrice,
        quantity = newQuantity,
        isFreePrice = this.isFreePrice,
        isFreeQuantity = this.isFreeQuantity,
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
     * Each call gets a fresh productId from generateId() and leaves the remote ids null. The
     * record cannot be deleted or edited, and every current discount and tax key is also listed as
     * excluded.
     */
    fun toRecord(): DiscountableReceiptItem {
        val taxKeys = taxes.keys
        return DiscountableReceiptItem(
            localUUID = localUUID,
            index = index,
            name = name,
            price = price,
            quantity = quantity,
            isFreePrice = isFreePrice,
            isFreeQuantity = isFreeQuantity,
            unitCost = unitCost,
            variations = variations,
            comment = comment,
            linkedId = linkedId,
            productId = generateId(),
            productRemoteId = null,
            remoteId = null,
            options = options,
            discounts = discounts,
            taxes = taxes,
            diningOptionIndependentTaxIds = diningOptionIndependentTaxIds,
            restricted = emptySet(),
            noncustomizable = emptySet(),
            unselectable = emptySet(),
            canBeDeleted = false,
            canBeEdited = false,
            excludedDiscounts = discounts.keys,
            excludedTaxes = taxKeys,
            calculation = calculation.copy(),
        )
    }

    /**
     * Removing a key that is not present still returns a new line with the same discounts.
     */
    fun removeDiscount(key: DiscountKey): ReceiptLine =
        copyWith(mapDiscounts = this.discounts - key)

    /**
     * Keys not in taxes are ignored. Entries whose AppliedTax is null stay until their key is
     * passed here.
     */
    fun removeTaxes(ids: Set<TaxKey>): ReceiptLine =
        copyWith(mapTaxes = this.taxes - ids)
}
