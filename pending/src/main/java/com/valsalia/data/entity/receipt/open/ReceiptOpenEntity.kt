package com.valsalia.data.entity.receipt.open

import com.valsalia.data.entity.receipt.history.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable
import com.valsalia.domain.DiningOption
import com.valsalia.domain.DiscountKeys
import com.valsalia.domain.ModifierOption
import receipt.OpenReceipt
import receipt.ReceiptCalculation

/**
 * UUID has no built-in kotlinx serializer, so localUUID goes through UUIDSerializer; the deleted
 * id fields are sets, so a repeated id is stored once.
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
 * Saves an open receipt. isModified is stored on the entity only, because mapToDomain never reads
 * it back into the domain receipt.
 */
fun ReceiptOpenEntity.Companion.createFrom(receipt: OpenReceipt, isModified: Boolean): ReceiptOpenEntity =
    receipt.mapToOpenReceiptEntity(isModified)

/**
 * Rebuilds the domain receipt. discounts is not stored, so it always comes back empty. calculation
 * keeps only the two bonus amounts, and its other fields take their defaults. Global discounts are
 * re-keyed by key, so two with the same key collapse into the last.
 */
fun ReceiptOpenEntity.mapToDomain() = OpenReceipt(
    localUUID = localUUID,
    openReceiptItems = listOpenReceiptItems.map(ReceiptOpenItemEntity::mapToDomain),
    deletedOpenReceiptItems = deletedOpenReceiptItemIds,
    discounts = emptyList(),
    globalDiscounts = globalDiscounts.map(ReceiptOpenDiscountEntity::mapToDomain).associateBy { it.key },
    deletedGlobalDiscounts = DiscountKeys.toDiscountKeys(deletedGlobalDiscountIds),
    customerId = customerId,
    diningOption = diningOption?.mapToDomain(),
    syncId = syncId,
    orderNumber = orderNumber,
    tsSaved = tsSaved,
    predefinedTicketId = predefinedTicketId,
    name = name,
    comment = comment,
    maxBonusAmountToRedeem = maxBonusAmountToRedeem,
    merchantId = merchantId,
    merchantName = merchantName,
    merchantPublicId = merchantPublicId,
    null,
    calculation = ReceiptCalculation(
        bonusToRedeem = bonusToRedeem,
        bonusToEarn = bonusToEarn,
    )
)

/**
 * The keys of the globalDiscounts map are dropped here. On load they are rebuilt from each
 * discount's own key.
 */
private fun OpenReceipt.mapToOpenReceiptEntity(isModified: Boolean) = ReceiptOpenEntity(
    localUUID = localUUID,
    listOpenReceiptItems = openReceiptItems.map { ReceiptOpenItemEntity.createFrom(it) },
    deletedOpenReceiptItemIds = deletedOpenReceiptItems,
    customerId = customerId,
    syncId = syncId,
    orderNumber = orderNumber,
    tsSaved = tsSaved,
    isModified = isModified,
    merchantName = merchantName,
    globalDiscounts = globalDiscounts.values.map { ReceiptOpenDiscountEntity.createFrom(it) },
    deletedGlobalDiscountIds = DiscountKeys.embeddedKeys(deletedGlobalDiscounts),
    merchantId = merchantId,
    predefinedTicketId = predefinedTicketId,
    name = name,
    comment = comment,
    bonusToRedeem = calculation.bonusToRedeem,
    bonusToEarn = calculation.bonusToEarn,
    maxBonusAmountToRedeem = maxBonusAmountToRedeem,
    diningOption = diningOption?.mapToOpenReceiptDiningOptionEntity(),
    merchantPublicId = merchantPublicId,
)

private fun DiningOption.mapToOpenReceiptDiningOptionEntity(): ReceiptOpenDiningOptionEntity =
    ReceiptOpenDiningOptionEntity(
        id = id,
        name = name,
        order = order,
        type = type,
    )

fun ReceiptOpenDiningOptionEntity.mapToDomain(): DiningOption =
    DiningOption(
        id = id,
        order = order,
        name = name,
        type = type,
    )

/**
 * The entity has no pOrder, so every loaded option gets pOrder 0, whatever it held before saving.
 */
fun ReceiptOpenModifierOptionEntity.mapToDomain(): ModifierOption =
    ModifierOption(
        id = id,
        pOrder = 0,
        name = name,
        price = price,
        priority = priority,
        modifierId = modifierId,
        modifierPriority = modifierPriority
    )
