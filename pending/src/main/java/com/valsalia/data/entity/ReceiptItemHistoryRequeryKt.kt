package com.valsalia.data.entity

import domain.Discount
import domain.ModifierOption
import domain.ReceiptItem
import domain.Tax
import util.deserializeLongs
import util.deserializeStrings
import util.serializeLongs
import util.serializeStrings

/**
 * Writes every persisted column from the domain item and links the entity to its owning receipt
 * history row; nothing is returned.
 */
fun ReceiptItemHistoryRequeryEntity.fillFromDomain(
    receiptItem: ReceiptItem.History,
    receiptHistoryOwner: ReceiptHistoryRequery
) {
    // A safe cast gives null for a Regular item, so both parent-reference columns are stored as
    // null for it.
    val childReceiptItem = receiptItem as? ReceiptItem.History.Child
    this.receiptHistoryOwner = receiptHistoryOwner
    this.setLocalUUID(receiptItem.localUUID)
    this.parentReceiptItemLocalUUID = childReceiptItem?.parentReceiptItemLocalUUID
    this.productId = receiptItem.productId
    this.name = receiptItem.productName
    this.salePrice = receiptItem.getSalePrice()
    this.quantity = receiptItem.getQuantity()
    this.isWeightItem = receiptItem.getWeightItem()
    this.isFreePrice = receiptItem.getFreePrice()
    this.primeCost = receiptItem.getPrimeCost()
    this.comment = receiptItem.comment()
    this.productCategoryId = receiptItem.productCategoryId
    this.serverId = receiptItem.serverId
    this.parentReceiptItemServerId = childReceiptItem?.parentReceiptItemServerId
    this.orderNumber = receiptItem.orderNumber()
    this.optionIds = receiptItem.getOptions().values.map { it.getId() }.serializeLongs()
    this.discountIds = receiptItem.getDiscounts().values.map { it.getId() }.serializeLongs()
    this.taxIds = receiptItem.getTaxes().values.map { it.getId() }.serializeLongs()
    // Variation id and option values are both taken from variationData, so both columns are null
    // when the item has no variation.
    this.variationId = receiptItem.variationData()?.getId()
    this.variationOptionValues = receiptItem.variationData()?.getOptionValues()
        ?.serializeStrings()

    // Amount sums are stored as flattened (id, amount) pairs
    this.optionAmountSums = receiptItem.getOptionsAmounts().flatMap { (option, sum) ->
        listOf(option.getId(), sum)
    }.serializeLongs()
    // For discounts 3 → 250 and 8 → 40 the stored list is [3, 250, 8, 40].
    this.discountAmountSums = receiptItem.getDiscountsAmounts().flatMap { (discount, sum) ->
        listOf(discount.getId(), sum)
    }.serializeLongs()
    this.taxAmountSums = receiptItem.getTaxesAmounts().flatMap { (tax, sum) ->
        listOf(tax.getId(), sum)
    }.serializeLongs()
    this.optionAmountsSum = receiptItem.getOptionAmountsSum()
    this.discountAmountsSum = receiptItem.getDiscountAmountsSum()
    this.taxAmountsSum = receiptItem.getTaxAmountsSum()
    this.amountWithoutAddedTaxesBonusDiscountsAndOptions = receiptItem.getAmountWithoutAddedTaxesBonusDiscountsAndOptions()
    this.amountWithoutAddedTaxesBonusAndDiscounts = receiptItem.getAmountWithoutAddedTaxesBonusAndDiscounts()
    this.amountWithoutAddedTaxesAndBonus = receiptItem.getAmountWithoutAddedTaxesAndBonus()
    this.amountWithoutAddedTaxes = receiptItem.getAmountWithoutAddedTaxes()
    this.amount = receiptItem.getAmount()
    this.bonusRedeemed = receiptItem.getBonusRedeemed()
    this.bonusEarned = receiptItem.getBonusEarned()
}

/**
 * Builds the domain item from stored columns. The three maps act as lookup tables for every
 * option, discount and tax that might be referenced.
 */
fun ReceiptItemHistoryRequery.toDomain(
    mapOptions: Map<Long, ModifierOption>,
    mapDiscounts: Map<Long, Discount>,
    mapTaxes: Map<Long, Tax>
): ReceiptItem.History {
    // Each id set is later used to filter the lookup maps down to the entities attached to this
    // item.
    val modifiers = optionIds.deserializeLongs(null).toSet()
    val discounts = discountIds.deserializeLongs(null).toSet()
    val taxes = taxIds.deserializeLongs(null).toSet()

    val parentReceiptItemLocalUUIDCopy = this@toDomain.parentReceiptItemLocalUUID
    val parentReceiptItemServerIdCopy = this@toDomain.parentReceiptItemServerId
    val variationIdCopy = this@toDomain.variationId
    val variationValuesCopy = this@toDomain.variationOptionValues
    // A variation is restored only when both its id and its option values were stored; if either
    // is null the item has no variation.
    val variationCopy =
        if (variationIdCopy == null || variationValuesCopy == null) {
            null
        } else {
            ReceiptItem.Variation(
                variationIdCopy,
                variationValuesCopy.deserializeStrings().toList()
            )
        }

    // A Child is built only when both the parent local UUID and the parent server id are present.
    // For example, a row with a parent UUID but a null parent server id loads as Regular.
    val receiptItem: ReceiptItem.History =
        if (parentReceiptItemLocalUUIDCopy == null || parentReceiptItemServerIdCopy == null) {
            ReceiptItem.History.Regular(
                localUUID = this.localUUID,
                productId = this.productId,
                productName = this.name,
                salePrice = this.salePrice,
                quantity = this.quantity,
                weightItem = this.isWeightItem,
                isFreePrice = this.isFreePrice,
                primeCost = this.primeCost,
                variationData = variationCopy,
                comment = this.comment,
                productCategoryId = this.productCategoryId,
                serverId = this.serverId,
                orderNumber = this.orderNumber,
                options = mapOptions.filterKeys { id -> id in modifiers },
                discounts = mapDiscounts.filterKeys { id -> id in discounts },
                taxes = mapTaxes.filterKeys { id -> id in taxes }
            )
        } else {
            ReceiptItem.History.Child(
                localUUID = this.localUUID,
                parentReceiptItemLocalUUID = parentReceiptItemLocalUUIDCopy,
                parentReceiptItemServerId = parentReceiptItemServerIdCopy,
                productId = this.productId,
                productName = this.name,
                salePrice = this.salePrice,
                quantity = this.quantity,
                weightItem = this.isWeightItem,
                isFreePrice = this.isFreePrice,
                primeCost = this.primeCost,
                variationData = variationCopy,
                comment = this.comment,
                productCategoryId = this.productCategoryId,
                serverId = this.serverId,
                orderNumber = this.orderNumber,
                options = mapOptions.filterKeys { id -> id in modifiers },
                discounts = mapDiscounts.filterKeys { id -> id in discounts },
                taxes = mapTaxes.filterKeys { id -> id in taxes }
            )
        }

    // Amount sums are stored as flattened (id, amount) pairs
    val optionsAmounts = optionAmountSums.deserializeLongs(null)
    // Even indices hold ids and odd indices hold amounts. For example, [5, 300, 7, 120] sets
    // option 5 to 300 and option 7 to 120.
    for (i in 0 until optionsAmounts.size step 2) {
        // The lookup uses the full mapOptions, not the filtered set. An id that is missing from
        // the map raises IllegalArgumentException instead of being skipped.
        receiptItem.getOptionsAmounts()[
                mapOptions[optionsAmounts[i]]
                    ?: throw IllegalArgumentException(
                        "Invalid option ${optionsAmounts[i]} " +
                                "of receipt item ${this.serverId}"
                    )
        ] = optionsAmounts[i + 1]
    }

    // Discount pairs are decoded the same way as option pairs, with the same failure on an unknown
    // id.
    val discountsAmounts = discountAmountSums.deserializeLongs(null)
    for (i in 0 until discountsAmounts.size step 2) {
        receiptItem.getDiscountsAmounts()[
                mapDiscounts[discountsAmounts[i]]
                    ?: throw IllegalArgumentException(
                        "Invalid option ${discountsAmounts[i]} " +
                                "of receipt item ${this.serverId}"
                    )
        ] = discountsAmounts[i + 1]
    }

    // Tax pairs are decoded the same way, and they must be loaded before the grouping below reads
    // them.
    val taxesAmounts = taxAmountSums.deserializeLongs(null)
    for (i in 0 until taxesAmounts.size step 2) {
        receiptItem.getTaxesAmounts()[
                mapTaxes[taxesAmounts[i]]
                    ?: throw IllegalArgumentException(
                        "Invalid option ${taxesAmounts[i]} " +
                                "of receipt item ${this.serverId}"
                    )
        ] = taxesAmounts[i + 1]
    }

    // Tax amounts are summed per tax strategy. For example, two taxes sharing one strategy with
    // amounts 100 and 50 give that strategy 150. putAll replaces any existing value stored under
    // the same strategy key.
    receiptItem.getTaxAmounts().putAll(
        receiptItem.getTaxesAmounts().entries.groupBy { entry ->
            entry.key.getStrategy()
        }.mapValues { (_, taxes) ->
            taxes.map { entry -> entry.value }.sum()
        }
    )

    // Stored totals are set last and are not checked against the per-entity amounts rebuilt above.
    receiptItem.setOptionAmountsSum(optionAmountsSum)
    receiptItem.setDiscountAmountsSum(discountAmountsSum)
    receiptItem.setTaxAmountsSum(taxAmountsSum)
    receiptItem.setAmountWithoutAddedTaxesBonusDiscountsAndOptions(amountWithoutAddedTaxesBonusDiscountsAndOptions)
    receiptItem.setAmountWithoutAddedTaxesBonusAndDiscounts(amountWithoutAddedTaxesBonusAndDiscounts)
    receiptItem.setAmountWithoutAddedTaxesAndBonus(amountWithoutAddedTaxesAndBonus)
    receiptItem.setAmountWithoutAddedTaxes(amountWithoutAddedTaxes)
    receiptItem.setAmount(amount)
    receiptItem.setBonusRedeemed(bonusRedeemed)
    receiptItem.setBonusEarned(bonusEarned)

    return receiptItem
}
