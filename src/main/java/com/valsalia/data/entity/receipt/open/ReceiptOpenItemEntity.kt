/*
 * Converts an open receipt item between the domain DiscountableReceiptItem and a serializable
 * entity, and back again. createFrom flattens the item's option, discount and tax maps into lists
 * and copies each scalar onto its paired entity field. mapToDomain undoes those pairings and
 * rebuilds the maps. Some domain fields are not stored and come back as defaults.
 */
package com.valsalia.data.entity.receipt.open

import com.valsalia.domain.discountKeysFromIds
import com.valsalia.domain.embeddedDiscountIds
import com.valsalia.domain.ModifierOption
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemCalculation
import com.valsalia.data.entity.receipt.history.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A serializable snapshot of one open receipt item. The UUID uses UUIDSerializer, and child
 * options, discounts and taxes are kept as lists rather than maps.
 */
@Serializable
data class ReceiptOpenItemEntity(
    @Serializable(with = UUIDSerializer::class) val localUUID: UUID,
    val productId: Long,
    val name: String,
    val salePrice: Long,
    val quantity: Long,
    val isWeightItem: Boolean,
    val isFreePrice: Boolean,
    val primeCost: Long,
    val comment: String,
    val productCategoryId: Long?,
    val syncId: Long,
    val oldSyncId: Long?,
    val orderNumber: String?,
    val options: List<ReceiptOpenModifierOptionEntity>,
    val discounts: List<ReceiptOpenDiscountEntity>,
    val taxes: List<ReceiptOpenTaxEntity>,
    val deletedOptionIds: Set<Long>,
    val deletedDiscountIds: Set<Long>,
    val deletedTaxIds: Set<Long>,
    val isPrinted: Boolean,
    val isVoided: Boolean,
    val modifiedDiscountIds: Set<Long>,
    val modifiedTaxesIds: Set<Long>,
    val variation: ReceiptItemOpenVariationSnapshot?
)

/**
 * Builds the entity field by field from the domain item, pairing fields whose names differ, for
 * example syncId from roundingAdjustment. Map values are stored in iteration order, so their keys
 * are dropped. Discount id sets go through embeddedDiscountIds, and mapToDomain reverses them with
 * discountKeysFromIds.
 */
fun ReceiptOpenItemEntity.Companion.createFrom(item: DiscountableReceiptItem) = ReceiptOpenItemEntity(
    localUUID = item.localUUID,
    productId = item.index,
    name = item.name,
    salePrice = item.price,
    quantity = item.quantity,
    isWeightItem = item.freeQuantity,
    isFreePrice = item.freePrice,
    primeCost = item.unitCost,
    comment = item.comment,
    productCategoryId = item.linkedId,
    syncId = item.roundingAdjustment,
    oldSyncId = item.roundingReference,
    orderNumber = item.label,
    options = item.options.values.map(::mapToOpenReceiptItemModifierOption),
    discounts = item.discounts.values.map { ReceiptOpenDiscountEntity.createFrom(it) },
    taxes = item.taxes.values.map { ReceiptOpenTaxEntity.createFrom(it) },
    deletedOptionIds = item.setDeletedOptionIds,
    deletedDiscountIds = item.setDeletedDiscountIds.embeddedDiscountIds(),
    deletedTaxIds = item.setDeletedTaxIds,
    isPrinted = item.roundingEnabled,
    isVoided = item.taxIncluded,
    modifiedDiscountIds = item.setModifiedDiscounts.embeddedDiscountIds(),
    modifiedTaxesIds = item.setModifiedTaxes,
    variation = item.variations?.let {
        // Only the variation id and each value's toString() are kept. When the item has no
        // variations, the snapshot is null.
        ReceiptItemOpenVariationSnapshot(id = it.variationId,
            values = it.values.map { value -> value.toString() })
    },
)

/**
 * Reverse of createFrom, pairing each entity field back to the same domain field it was filled
 * from.
 */
fun ReceiptOpenItemEntity.mapToDomain(): DiscountableReceiptItem {
    // The maps are rebuilt with associateBy, so if two entries share an id or key, the later one
    // wins. An oldSyncId of 0 becomes a null roundingReference, and null stays null.
    // diningOptionIndependentTaxIds is not stored, so it comes back as an empty set. The item also
    // gets a fresh ReceiptItemCalculation.
    return DiscountableReceiptItem(
        localUUID = localUUID,
        index = productId,
        name = name,
        price = salePrice,
        quantity = quantity,
        freePrice = isFreePrice,
        freeQuantity = isWeightItem,
        unitCost = primeCost,
        variations = this.variation?.let { appliedVariation ->
            ReceiptItemBase.AppliedVariationSnapshot(
                variationId = appliedVariation.id,
                values = appliedVariation.values,
            )
        },
        comment = comment,
        linkedId = productCategoryId,
        roundingAdjustment = syncId,
        roundingReference = if (oldSyncId != 0L) oldSyncId else null,
        label = orderNumber,
        mapOptions = options.map(ReceiptOpenModifierOptionEntity::mapToDomain).associateBy { it.id },
        mapDiscounts = discounts.map(ReceiptOpenDiscountEntity::mapToDomain).associateBy { it.key },
        mapTaxes = taxes.map(ReceiptOpenTaxEntity::mapToDomain).associateBy { it.id },
        diningOptionIndependentTaxIds = emptySet(),
        setDeletedOptionIds = deletedOptionIds,
        setDeletedTaxIds = deletedTaxIds,
        roundingEnabled = isPrinted,
        taxIncluded = isVoided,
        setModifiedDiscounts = modifiedDiscountIds.discountKeysFromIds(),
        setDeletedDiscountIds = deletedDiscountIds.discountKeysFromIds(),
        setModifiedTaxes = modifiedTaxesIds,
        receiptItemCalculation = ReceiptItemCalculation()
    )
}

/**
 * permanentId is left out, which is why the reverse mapping sets it to 0.
 */
private fun mapToOpenReceiptItemModifierOption(option: ModifierOption): ReceiptOpenModifierOptionEntity =
    ReceiptOpenModifierOptionEntity(
        id = option.id,
        name = option.name,
        price = option.price,
        priority = option.priority,
        modifierId = option.modifierId,
        modifierPriority = option.modifierPriority,
    )
