package com.valsalia.data.entity

import io.requery.Persistable
import java.util.UUID

interface ReceiptItemHistoryRequery: Persistable {
    val localUUID: UUID
    var parentReceiptItemLocalUUID: UUID?
    var productId: Long
    var name: String?
    var salePrice: Long
    var quantity: Long
    var discountIds: String?
    var discountAmountsSum: Long
    /**
     * Flattened (id, amount) pairs, e.g. discounts 5 and 7 with amounts 120 and 30 are stored as
     * 5, 120, 7, 30.
     */
    var discountAmountSums: String?
    var taxIds: String?
    var taxAmountsSum: Long
    var taxAmountSums: String?
    var isWeightItem: Boolean
    var isFreePrice: Boolean
    var primeCost: Long
    var optionIds: String?
    var optionAmountsSum: Long
    var optionAmountSums: String?
    var comment: String?
    var productCategoryId: Long?
    var variationId: Long?
    var variationOptionValues: String?
    var serverId: Long
    var parentReceiptItemServerId: Long?
    var orderNumber: String?

    /**
     * Item amount excluding added taxes, bonus, discounts and options
     */
    var amountWithoutAddedTaxesBonusDiscountsAndOptions: Long

    /**
     * Item amount excluding added taxes, bonus and discounts
     */
    var amountWithoutAddedTaxesBonusAndDiscounts: Long

    /**
     * Item amount excluding added taxes and bonus
     */
    var amountWithoutAddedTaxesAndBonus: Long

    /**
     * Item amount excluding added taxes
     */
    var amountWithoutAddedTaxes: Long

    /**
     * Final item amount
     */
    var amount: Long

    var bonusRedeemed: Long
    var bonusEarned: Long
    var receiptHistoryOwner: ReceiptHistoryRequery
}
