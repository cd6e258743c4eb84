/*
 * Converts open receipts between the domain OpenReceipt and a serializable entity for storage, and
 * back again. createFrom hands off to a private mapper that copies items, discounts, the dining
 * option and bonus amounts into entity fields, and mapToDomain reverses that. Several entity
 * fields hold domain values under other names, so both directions must change together.
 */
package com.valsalia.data.entity.receipt.open

import com.valsalia.data.entity.receipt.history.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable
import com.valsalia.domain.DiningOption
import com.valsalia.domain.discountKeysFromIds
import com.valsalia.domain.embeddedDiscountIds
import com.valsalia.domain.ModifierOption
import receipt.OpenReceipt
import receipt.ReceiptCalculation

/**
 * Serializable snapshot of an open receipt. localUUID needs UUIDSerializer because UUID has no
 * built-in serializer. isModified is stored here, but mapToDomain does not read it.
 */
@Serializable
data class ReceiptOpenEntity(
    @Serializable(with = UUIDSerializer::class)
    val localUUID: UUID,
    val listOpenReceiptItems: List<ReceiptOpenItemEntity>,
    val deletedOpenReceiptItemIds: Set<Long>,
    val customerId: Long?,
    val merchantId: Long,
    val merchantName: String?,
    val syncId: Long,
    val isModified: Boolean,
    val orderNumber: String?,
    val globalDiscounts: List<ReceiptOpenDiscountEntity>,
    val deletedGlobalDiscountIds: Set<Long>,
    val tsSaved: Long,
    val predefinedTicketId: Long?,
    val name: String,
    val comment: String,
    val bonusToRedeem: Long,
    val bonusToEarn: Long,
    val maxBonusAmountToRedeem: Long,
    val diningOption: ReceiptOpenDiningOptionEntity?,
    val merchantPublicId: String?,
)

/**
 * isModified is supplied by the caller and is not read from the receipt.
 */
fun ReceiptOpenEntity.Companion.createFrom(receipt: OpenReceipt, isModified: Boolean): ReceiptOpenEntity =
    receipt.mapToOpenReceiptEntity(isModified)

/**
 * Rebuilds the domain receipt with listReceiptItems always empty and tableName always null, since
 * the entity keeps neither. Global discounts are keyed by their key, so if two share a key the
 * last one wins. Only the two bonus amounts are restored into ReceiptCalculation. syncId becomes
 * createdAt, tsSaved becomes sequenceNumber, merchantId becomes revision, and
 * maxBonusAmountToRedeem becomes updatedAt.
 */
fun ReceiptOpenEntity.mapToDomain() = OpenReceipt(
    localUUID = localUUID,
    listOpenReceiptItems = listOpenReceiptItems.map(ReceiptOpenItemEntity::mapToDomain),
    setDeletedOpenReceiptItems = deletedOpenReceiptItemIds,
    listReceiptItems = emptyList(),
    mapGlobalDiscounts = globalDiscounts.map(ReceiptOpenDiscountEntity::mapToDomain).associateBy { it.key },
    setGlobalDeletedDiscounts = deletedGlobalDiscountIds.discountKeysFromIds(),
    customerId = customerId,
    diningOption = diningOption?.mapToDomain(),
    createdAt = syncId,
    receiptNumber = orderNumber,
    sequenceNumber = tsSaved,
    tableId = predefinedTicketId,
    name = name,
    comment = comment,
    updatedAt = maxBonusAmountToRedeem,
    revision = merchantId,
    cashierName = merchantName,
    salesChannel = merchantPublicId,
    tableName = null,
    receiptCalculation = ReceiptCalculation(
        bonusToRedeem = bonusToRedeem,
        totalBonusEarned = bonusToEarn,
    )
)

/**
 * Inverse of mapToDomain: the discount map is flattened to its values, deleted discount keys are
 * turned into ids, and bonus amounts are read from calculation. If a pairing here changes without
 * the matching one in mapToDomain, values land in the wrong field after a save and load.
 */
private fun OpenReceipt.mapToOpenReceiptEntity(isModified: Boolean) = ReceiptOpenEntity(
    localUUID = localUUID,
    listOpenReceiptItems = listOpenReceiptItems.map { ReceiptOpenItemEntity.createFrom(it) },
    deletedOpenReceiptItemIds = setDeletedOpenReceiptItems,
    customerId = customerId,
    syncId = createdAt,
    orderNumber = receiptNumber,
    tsSaved = sequenceNumber,
    isModified = isModified,
    merchantName = cashierName,
    globalDiscounts = globalDiscounts.values.map { ReceiptOpenDiscountEntity.createFrom(it) },
    deletedGlobalDiscountIds = setGlobalDeletedDiscounts.embeddedDiscountIds(),
    merchantId = revision,
    predefinedTicketId = tableId,
    name = name,
    comment = comment,
    bonusToRedeem = calculation.bonusToRedeem,
    bonusToEarn = calculation.totalBonusEarned,
    maxBonusAmountToRedeem = updatedAt,
    diningOption = diningOption?.mapToOpenReceiptDiningOptionEntity(),
    merchantPublicId = salesChannel,
)

/**
 * Copies the four fields the entity holds for a dining option, one to one.
 */
private fun DiningOption.mapToOpenReceiptDiningOptionEntity(): ReceiptOpenDiningOptionEntity =
    ReceiptOpenDiningOptionEntity(
        id = id,
        name = name,
        order = order,
        type = type,
    )

/**
 * Reverse of the dining option mapping above. A null option stays null because mapToDomain reaches
 * it through a safe call.
 */
fun ReceiptOpenDiningOptionEntity.mapToDomain(): DiningOption =
    DiningOption(
        id = id,
        order = order,
        name = name,
        type = type,
    )

/**
 * The entity has no permanentId, so every loaded option gets permanentId 0, whatever it held before saving.
 */
fun ReceiptOpenModifierOptionEntity.mapToDomain(): ModifierOption =
    ModifierOption(
        id = id,
        permanentId = 0,
        name = name,
        price = price,
        priority = priority,
        modifierId = modifierId,
        modifierPriority = modifierPriority
    )
