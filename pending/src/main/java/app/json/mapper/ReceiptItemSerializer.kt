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
import receiptitem.ReceiptItemOpen

/**
 * Builds the JSON for one receipt line. Money fields pass through toPoints, while ids, quantity,
 * flags and texts are written as they stand.
 */
object ReceiptItemSerializer {
    @Suppress("ComplexMethod")
    fun serializeReceiptItem(
        receiptItemOpen: ReceiptItemOpen,
        globalDiscountsIds: Set<Long>,
        formatterParser: MoneyFormatter
    ): JsonObject {
        val json = JsonObject()
        json.addNumber("salePrice", formatterParser.toPoints(receiptItemOpen.salePrice))
        json.addNumber("syncId", receiptItemOpen.syncId)
        json.addNullableNumber("oldSyncId", receiptItemOpen.oldSyncId)
        json.addNumber("wareId", receiptItemOpen.wareId)
        json.addNumber("quantity", receiptItemOpen.quantity)
        json.addString("comment", receiptItemOpen.comment)
        json.addString("orderNumber", receiptItemOpen.orderNumber)
        json.addElement("options", receiptItemOpen.calculation.optionAmounts.entries.map { (option, bonusPrice) ->
            ItemPartsSerializer.serializeOption(option, bonusPrice, formatterParser)
        }.toJsonArray())
        json.addElement("deletedOptionsIds", receiptItemOpen.deletedOptionsIds.toJsonPrimitiveArray())
        // Only discounts whose id is in appliedDiscountsIds are written, after withoutFlagged has
        // dropped flagged entries. isReceiptLevel is set when the id is also one of the receipt's
        // own discount ids.
        json.addElement(
            "discounts",
            withoutFlagged(receiptItemOpen.calculation.discountAmounts).filterKeys { it.id in receiptItemOpen.appliedDiscountsIds }.entries
                .map { (discount, pureAmount) ->
                    ItemPartsSerializer.serializeDiscount(
                        discount = discount,
                        amount = pureAmount,
                        modified = discount.id in receiptItemOpen.appliedDiscountsIds,
                        isReceiptLevel = discount.id in globalDiscountsIds,
                        formatterParser = formatterParser
                    )
                }.toJsonArray())
        json.addElement(
            "deletedDiscountsIds",
            receiptItemOpen.deletedDiscounts.embeddedDiscountIds().toJsonPrimitiveArray()
        )
        // Taxes are narrowed the same way, to those whose id is in appliedTaxesIds.
        json.addElement("taxes", receiptItemOpen.calculation.taxAmounts.filterKeys { it.id in receiptItemOpen.appliedTaxesIds }.entries.map { (tax, pureAmount) ->
            ItemPartsSerializer.serializeTax(tax, pureAmount, formatterParser)
        }.toJsonArray())
        json.addElement("taxesChangedIDs", receiptItemOpen.taxesChangedIds.toJsonPrimitiveArray())
        json.addElement("deletedTaxes", receiptItemOpen.deletedTaxes.toJsonPrimitiveArray())

        // An item with no variation, or a variation without value names, sends an explicit JSON
        // null here rather than leaving the key out.
        val variants = receiptItemOpen.variation?.valueNames?.let { ItemPartsSerializer.serializeVariants(it) } ?: JsonNull.INSTANCE
        json.addElement("variants", variants)
        json.addNullableNumber("variationId", receiptItemOpen.variation?.id)
        json.addBoolean("isWeightItem", receiptItemOpen.isWeightItem)
        json.addBoolean("isFreePrice", receiptItemOpen.isFreePrice)

        json.addString("name", receiptItemOpen.name)
        json.addNumber("primeCost", formatterParser.toPoints(receiptItemOpen.primeCost))
        json.addNullableNumber("categoryId", receiptItemOpen.categoryId)

        // groupAmountBonus comes from the item's calculation and is converted like every other
        // money value.
        json.addNumber("groupAmountBonus", formatterParser.toPoints(receiptItemOpen.calculation.groupAmountBonus))

        return json
    }
}
