package com.valsalia.data.entity.receipt.open

import com.valsalia.data.entity.receipt.history.UUIDSerializer
import java.util.UUID
import kotlinx.serialization.Serializable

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
