package com.valsalia.data.entity.receipt.open

import com.valsalia.domain.DiscountKeys
import com.valsalia.domain.ModifierOption
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemCalculation
import com.valsalia.data.entity.receipt.history.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses property names as the encoded keys, so renaming one stops
 * earlier-encoded data from decoding. localUUID needs UUIDSerializer because java.util.UUID has no
 * built-in serializer.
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
 * Options, discounts and taxes are saved as lists of their map values. mapToDomain rebuilds the
 * maps by id or key, so entries sharing one keep only the last. Deleted and modified discount keys
 * go through DiscountKeys.embeddedKeys, and toDiscountKeys reads them back.
 */
fun ReceiptOpenItemEntity.Companion.createFrom(item: DiscountableReceiptItem) = ReceiptOpenItemEntity(
    localUUID = item.localUUID,
    productId = item.productId,
    name = item.name,
    salePrice = item.salePrice,
    quantity = item.quantity,
    isWeightItem = item.weightItem,
    isFreePrice = item.freePrice,
    primeCost = item.primeCost,
    comment = item.comment,
    productCategoryId = item.productCategoryId,
    syncId = item.syncId,
    oldSyncId = item.oldSyncId,
    orderNumber = item.orderIndex,
    options = item.options.values.map(::mapToOpenReceiptItemModifierOption),
    discounts = item.discounts.values.map { ReceiptOpenDiscountEntity.createFrom(it) },
    taxes = item.taxes.values.map { ReceiptOpenTaxEntity.createFrom(it) },
    deletedOptionIds = item.deletedOptionIds,
    deletedDiscountIds = DiscountKeys.embeddedKeys(item.deletedDiscountIds),
    deletedTaxIds = item.deletedTaxIds,
    isPrinted = item.printed,
    isVoided = item.voided,
    modifiedDiscountIds = DiscountKeys.embeddedKeys(item.modifiedDiscountIds),
    modifiedTaxesIds = item.modifiedTaxesIds,
    variation = item.variation?.let {
        ReceiptItemOpenVariationSnapshot(id = it.id,
            values = it.values)
    },
)

fun ReceiptOpenItemEntity.mapToDomain(): DiscountableReceiptItem {
    // A stored oldSyncId of 0 reads back as null, so a real 0 does not survive a round trip.
    // availableTaxes and calculation are not stored; they come back as an empty set and a default
    // calculation.
    return DiscountableReceiptItem(
        localUUID = localUUID,
        productId = productId,
        name = name,
        salePrice = salePrice,
        quantity = quantity,
        freePrice = isFreePrice,
        primeCost = primeCost,
        variation = this.variation?.let { appliedVariation ->
            ReceiptItemBase.AppliedVariationSnapshot(
                id = appliedVariation.id,
                values = appliedVariation.values,
            )
        },
        comment = comment,
        productCategoryId = productCategoryId,
        weightItem = isWeightItem,
        syncId = syncId,
        oldSyncId = if (oldSyncId != 0L) oldSyncId else null,
        orderIndex = orderNumber,
        options = options.map(ReceiptOpenModifierOptionEntity::mapToDomain).associateBy { it.id },
        discounts = discounts.map(ReceiptOpenDiscountEntity::mapToDomain).associateBy { it.key },
        taxes = taxes.map(ReceiptOpenTaxEntity::mapToDomain).associateBy { it.id },
        availableTaxes = emptySet(),
        deletedOptionIds = deletedOptionIds,
        deletedTaxIds = deletedTaxIds,
        printed = isPrinted,
        voided = isVoided,
        modifiedDiscountIds = DiscountKeys.toDiscountKeys(modifiedDiscountIds),
        deletedDiscountIds = DiscountKeys.toDiscountKeys(deletedDiscountIds),
        modifiedTaxesIds = modifiedTaxesIds,
        calculation = ReceiptItemCalculation()
    )
}

/**
 * pOrder is left out, which is why the reverse mapping sets it to 0.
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
