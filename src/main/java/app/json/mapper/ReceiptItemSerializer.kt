/*
 * Serializes one receipt line item into a JSON object. The object holds prices and cost, quantity,
 * labels, modifier options, discounts, taxes, variants, and the sets of deleted or changed ids for
 * each. Amounts come from the item's calculation maps and pass through MoneyFormatter.toPoints,
 * and ItemPartsSerializer builds the nested option, discount and tax objects. The caller's
 * receipt-level discount id set decides each discount's target. The item's own discount and tax
 * keys narrow the calculation maps to what is applied to this item.
 */
package app.json.mapper

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.valsalia.domain.embeddedDiscountIds
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.withoutFlagged
import app.json.addBoolean
import app.json.addElement
import app.json.addNullableNumber
import app.json.addNumber
import app.json.addString
import app.json.toJsonArray
import app.json.toJsonPrimitiveArray
import app.receipt.DiscountableReceiptItem

object ReceiptItemSerializer {
    @Suppress("ComplexMethod")
    fun serializeReceiptItem(
        receiptItemOpen: DiscountableReceiptItem,
        globalDiscountsIds: Set<Long>,
        formatterParser: MoneyFormatter
    ): JsonObject {
        val json = JsonObject()
        // The ids of the discounts applied to the item.
        val appliedDiscountsIds = receiptItemOpen.discounts.keys.map { it.id }.toSet()
        // Money fields such as this one are converted with toPoints, while ids, quantity and flags
        // below are written as stored.
        json.addNumber("salePrice", formatterParser.toPoints(receiptItemOpen.price))
        json.addNumber("syncId", receiptItemOpen.roundingAdjustment)
        json.addNullableNumber("oldSyncId", receiptItemOpen.roundingReference)
        json.addNumber("wareId", receiptItemOpen.index)
        json.addNumber("quantity", receiptItemOpen.quantity)
        json.addString("comment", receiptItemOpen.comment)
        json.addString("orderNumber", receiptItemOpen.label)
        // Each option is paired with its amount from the item calculation, and ItemPartsSerializer
        // writes that amount as groupAmount.
        json.addElement("options", receiptItemOpen.calculation.mapOptionAmountSums.entries.map { (option, bonusPrice) ->
            ItemPartsSerializer.serializeOption(option, bonusPrice, formatterParser)
        }.toJsonArray())
        json.addElement("deletedOptionsIds", receiptItemOpen.setDeletedOptionIds.toJsonPrimitiveArray())
        // The discount sums are first reduced by withoutFlagged, then kept only if their id is in
        // appliedDiscountsIds. Example: if there are sums for ids 3, 5 and 8 and the item holds 3
        // and 8, two objects result. Discount 3 gets target RECEIPT if its id is in
        // globalDiscountsIds, otherwise ITEM.
        json.addElement(
            "discounts",
            receiptItemOpen.calculation.mapDiscountAmountSums.withoutFlagged().filterKeys { it.id in appliedDiscountsIds }.entries
                .map { (discount, pureAmount) ->
                    ItemPartsSerializer.serializeDiscount(
                        discount = discount,
                        amount = pureAmount,
                        modified = discount.id in appliedDiscountsIds,
                        isReceiptLevel = discount.id in globalDiscountsIds,
                        formatterParser = formatterParser
                    )
                }.toJsonArray())
        json.addElement(
            "deletedDiscountsIds",
            receiptItemOpen.setDeletedDiscountIds.embeddedDiscountIds().toJsonPrimitiveArray()
        )
        // Taxes are narrowed the same way, to those applied to the item.
        json.addElement("taxes", receiptItemOpen.calculation.mapTaxAmountSums.filterKeys { it.id in receiptItemOpen.taxes.keys }.entries.map { (tax, pureAmount) ->
            ItemPartsSerializer.serializeTax(tax, pureAmount, formatterParser)
        }.toJsonArray())
        json.addElement("taxesChangedIDs", receiptItemOpen.setModifiedTaxes.toJsonPrimitiveArray())
        json.addElement("deletedTaxes", receiptItemOpen.setDeletedTaxIds.toJsonPrimitiveArray())

        // With no variations, variants is written as JSON null. Otherwise each value is turned
        // into a string and wrapped by serializeVariants.
        val variants = receiptItemOpen.variations?.values?.let { values -> ItemPartsSerializer.serializeVariants(values.map { it.toString() }) } ?: JsonNull.INSTANCE
        json.addElement("variants", variants)
        // When variations is null, variationId is written as null too.
        json.addNullableNumber("variationId", receiptItemOpen.variations?.variationId)
        json.addBoolean("isWeightItem", receiptItemOpen.freeQuantity)
        json.addBoolean("isFreePrice", receiptItemOpen.freePrice)

        json.addString("name", receiptItemOpen.name)
        json.addNumber("primeCost", formatterParser.toPoints(receiptItemOpen.unitCost))
        json.addNullableNumber("categoryId", receiptItemOpen.linkedId)

        // The bonus redeemed on this item goes out as groupAmountBonus, converted like the other
        // money values.
        json.addNumber("groupAmountBonus", formatterParser.toPoints(receiptItemOpen.calculation.bonusRedeemed))

        return json
    }
}
