/*
 * A serializable snapshot of one receipt line kept in history: its identifiers, product fields,
 * price and quantity, applied options, discounts and taxes, and precomputed per-entity and total
 * sums. The `UUID` fields use `UUIDSerializer`, since kotlinx.serialization has no built-in
 * serializer for `java.util.UUID`. The three maps keyed by entity objects each use their own
 * serializer, because their keys are objects rather than strings or numbers.
 */
package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Tax
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Only `mapTaxAmountSumsByTaxType` and `openReceiptItemSyncId` have defaults, so
 * kotlinx.serialization treats them as optional: input that lacks them still decodes, to an empty
 * map and null.
 */
@Serializable
data class ReceiptHistoryItemEntity(
    @Serializable(with = UUIDSerializer::class) val localUUID: UUID,
    @Serializable(with = UUIDSerializer::class) val parentReceiptItemLocalUUID: UUID?,
    val productId: Long,
    val name: String,
    val salePrice: Long,
    val quantity: Long,
    val isWeightItem: Boolean,
    val isFreePrice: Boolean,
    val primeCost: Long,
    val comment: String,
    val productCategoryId: Long?,
    val serverId: Long,
    val parentReceiptItemServerId: Long?,

    val orderNumber: String?,

    val options: List<ReceiptHistoryModifierOptionEntity>,

    val discounts: List<ReceiptHistoryDiscountEntity>,

    val taxes: Map<Long, ReceiptHistoryTaxEntity>,

    val variation: ReceiptHistoryItemVariationSnapshot?,

    @Serializable(with = OptionMapAsListSerializer::class)
    val mapOptionAmountSums: Map<ReceiptHistoryModifierOptionEntity, Long>,

    @Serializable(with = DiscountMapAsListSerializer::class)
    val mapDiscountAmountSums: Map<ReceiptHistoryDiscountEntity, Long>,

    @Serializable(with = TaxMapAsListSerializer::class)
    val mapTaxAmountSums: Map<ReceiptHistoryTaxEntity, Long>,

    val mapTaxAmountSumsByType: Map<Tax.Type, Long>,

    val mapTaxAmountSumsByTaxType: Map<Tax.TaxType, Long> = emptyMap(),

    val optionAmountsSum: Long,
    val discountAmountsSum: Long,
    val taxAmountsSum: Long,

    val amountWithoutAddedTaxesBonusDiscountsAndOptions: Long,
    val amountWithoutAddedTaxesBonusAndDiscounts: Long,
    val amountWithoutAddedTaxesAndBonus: Long,
    val amountWithoutAddedTaxes: Long,
    val amount: Long,

    val bonusRedeemed: Long,
    val bonusEarned: Long,

    val openReceiptItemSyncId: Long? = null,
)
