package com.valsalia.data.entity.receipt.open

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
