/*
 * Builds the JSON object for one discountable receipt line item from the item's prices, quantity,
 * labels and its calculation's option, discount and tax amounts. Money values pass through
 * formatterParser.toPoints before they are written. Nested options, discounts and taxes are
 * delegated to ReceiptDetailJsonMapper, so their shape matches the receipt-level entries. The
 * caller supplies the receipt-wide discount ids, which decide whether each discount is tagged with
 * the receipt or the item as its target.
 */
package app.json2

import app.json.addBoolean
import app.json.addElement
import app.json.addLong
import app.json.addLongObject
import app.json.addString
import app.json.toJsonArray
import app.json.toLongJsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.valsalia.domain.DiscountKeys
import com.valsalia.domain.DiscountMaps
import com.valsalia.domain.service.FormatterParser
import app.receipt.DiscountableReceiptItem

object ReceiptItemJsonMapper {

    /**
     * Writes keys in a fixed order into a fresh JsonObject and keeps no state between calls, so
     * one mapper can serve every item of a receipt in turn.
     */
    fun toJson(receiptItem: DiscountableReceiptItem, globalDiscountsIds: Set<Long>, formatterParser: FormatterParser): JsonObject = JsonObject().apply {

        addLong("salePrice", formatterParser.toPoints(receiptItem.price))

        addLong("syncId", receiptItem.roundingAdjustment)

        addLongObject("oldSyncId", receiptItem.roundingReference)

        addLong("wareId", receiptItem.index)

        addLong("quantity", receiptItem.quantity)

        addString("comment", receiptItem.comment)

        addString("orderNumber", receiptItem.label)

        // Each option and amount pair from the calculation becomes one entry, with the amount
        // widened to Long before conversion. An item without options yields an empty array.
        addElement("options",
            receiptItem.calculation.optionAmounts.map { (option, amount) ->
                ReceiptDetailJsonMapper.optionToJson(option, amount.toLong(), formatterParser)
            }.toJsonArray()
        )

        addElement("deletedOptionsIds", receiptItem.deletedOptionIds.toLongJsonArray())

        // only discounts modified on this item are sent
        addElement("discounts",
            DiscountMaps.filterOutFlagged(receiptItem.calculation.discountAmounts).filterKeys { receiptItem.modifiedDiscounts.contains(it.key) }.map { (discount, amount) ->
                val modified = receiptItem.modifiedDiscounts.contains(discount.key)
                // global is true when the discount key is in the receipt-wide set, which
                // discountToJson turns into target RECEIPT. Entries only reach this point after
                // passing the modifiedDiscounts filter, so modified is always true here.
                val global = globalDiscountsIds.contains(discount.key)
                ReceiptDetailJsonMapper.discountToJson(discount, amount.toLong(), modified, global, formatterParser)
            }.toJsonArray()
        )

        // Deleted discount ids go through DiscountKeys.embeddedKeys before they are written as a
        // Long array.
        addElement("deletedDiscountsIds", DiscountKeys.embeddedKeys(receiptItem.deletedDiscountIds).toLongJsonArray())

        // only taxes modified on this item are sent
        addElement("taxes",
            receiptItem.calculation.taxAmounts.filterKeys { receiptItem.modifiedTaxes.contains(it.id) }.map { (tax, amount) ->
                ReceiptDetailJsonMapper.taxToJson(tax, amount.toLong(), formatterParser)
            }.toJsonArray()
        )

        addElement("taxesChangedIDs", receiptItem.diningOptionIndependentTaxIds.toLongJsonArray())

        addElement("deletedTaxes", receiptItem.deletedTaxIds.toLongJsonArray())

        // When the item has no variations, the key is still written and holds an explicit JSON
        // null. Otherwise each value name becomes an object with a single valueName key.
        addElement("variants", receiptItem.variations?.values?.let(ReceiptDetailJsonMapper::valueNamesToJson) ?: JsonNull.INSTANCE)

        addLongObject("variationId", receiptItem.variations?.variationId)

        addBoolean("isWeightItem", receiptItem.isFreePrice)

        addBoolean("isFreePrice", receiptItem.isFreeQuantity)

        addString("name", receiptItem.name)

        // Unit cost is converted with toPoints in the same way as the sale price.
        addLong("primeCost", formatterParser.toPoints(receiptItem.unitCost))

        addLongObject("categoryId", receiptItem.linkedId)

        // The group bonus comes from the item's calculation rather than from the item itself, and
        // is converted to points like the other money fields.
        addLong("groupAmountBonus", formatterParser.toPoints(receiptItem.calculation.groupAmountBonus))

    }



}
