/*
 * Turns an open receipt into one JSON object of type SALE. It combines the receipt header fields,
 * the outlet id from the credentials repository, bonus amounts, receipt-wide discount and tax
 * totals, and one object per line item. ItemPartsSerializer and ReceiptItemSerializer build the
 * nested discounts, taxes and items. The set of receipt-level discount ids is computed once here
 * and passed down, so discounts at receipt and item level get their RECEIPT or ITEM target from
 * the same set. Money goes through MoneyFormatter.toPoints, while ids and counters are written as
 * stored.
 */
package app.json.mapper

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.valsalia.domain.embeddedDiscountIds
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.withoutFlagged
import app.json.addElement
import app.json.addNullableNumber
import app.json.addNumber
import app.json.addString
import app.json.toJsonArray
import app.json.toJsonPrimitiveArray
import receipt.OpenReceipt

/**
 * Takes the receiptOpen data, and makes json from it.
 */
object OpenReceiptSerializer {
    fun serializeOpenReceipt(
        receiptOpen: OpenReceipt,
        ownerCredentialsRepository: CredentialsRepository,
        formatterParser: MoneyFormatter
    ): JsonObject {
        val json = JsonObject()
        // Only items with taxIncluded set are kept here, and below their roundingAdjustment values
        // fill voidedItems.
        val voidedItems = receiptOpen.listOpenReceiptItems.filter { it.taxIncluded }
        // The keys of globalDiscounts are the receipt-level discount ids. Both the total
        // discounts and each item use them to set a discount's target to RECEIPT or ITEM.
        val globalDiscountsIds = receiptOpen.globalDiscounts.keys.map { it.id }.toSet()
        json.addNumber("syncId", receiptOpen.createdAt)
        json.addNumber("outletId", ownerCredentialsRepository.credentials.outletId)
        json.addNumber("TSCreated", receiptOpen.createdAt)
        json.addNumber("TSCreatedOffset", 0)
        json.addString("type", "SALE")
        json.addString("openReceiptOrderNo", receiptOpen.receiptNumber)
        // A receipt with no table sends 0 as the id, rather than omitting the key or sending null.
        json.addNumber("predefinedTicketId", receiptOpen.tableId ?: 0L)
        json.addString("openReceiptName", receiptOpen.name)
        json.addString("openReceiptComment", receiptOpen.comment)
        json.addNullableNumber("clientId", receiptOpen.customerId)
        json.addNumber("merchId", receiptOpen.revision)
        json.addString("merchName", receiptOpen.cashierName)
        // sendType is a fixed one-element array holding an email entry whose value is JSON null.
        json.addElement("sendType", JsonArray().apply { add(JsonObject().apply {
            addString("type", "email")
            addElement("value", JsonNull.INSTANCE)
        }) })
        // When the receipt has no dining option the key is left out entirely, not written as null.
        receiptOpen.diningOption?.let { dining -> json.addElement("diningOption", DiningOptionJsonMapper.toJson(dining)) }

        json.addNumber("earnBonus", formatterParser.toPoints(receiptOpen.calculation.totalBonusEarned))
        json.addNumber("amountBonus", formatterParser.toPoints(receiptOpen.calculation.bonusToRedeem))

        json.addElement("voidedItems", voidedItems.map { it.roundingAdjustment }.toJsonPrimitiveArray())
        json.addString("lang", "eng")
        // Only the entries left by withoutFlagged are sent, and modified is always false at this
        // level. Example: if globalDiscounts holds discount 7 and discountAmountSums holds 7 and
        // 9, then 7 goes out with target RECEIPT and 9 with target ITEM.
        json.addElement("totalDiscounts", receiptOpen.calculation.discountAmountSums.withoutFlagged().entries.map { (discount, pureAmount) ->
            ItemPartsSerializer.serializeDiscount(
                discount = discount, amount = pureAmount, modified = false,
                isReceiptLevel = discount.id in globalDiscountsIds,
                formatterParser = formatterParser
            )
        }.toJsonArray())
        // Deleted receipt-level discounts are sent as ids taken through embeddedDiscountIds, not
        // as full objects.
        json.addElement("deletedTotalDiscountsIds", receiptOpen.setGlobalDeletedDiscounts.embeddedDiscountIds().toJsonPrimitiveArray())
        // Each tax sum in the receipt calculation becomes one object, with no filtering.
        json.addElement("totalTaxes", receiptOpen.calculation.taxAmountSums.entries.map { (tax, pureAmount) ->
            ItemPartsSerializer.serializeTax(tax, pureAmount, formatterParser)
        }.toJsonArray())
        // Every item is serialized in list order, and each one gets the same globalDiscountsIds
        // set.
        json.addElement("receiptItems", receiptOpen.listOpenReceiptItems.map {
            ReceiptItemSerializer.serializeReceiptItem(
                receiptItemOpen = it,
                globalDiscountsIds = globalDiscountsIds,
                formatterParser = formatterParser
            )
        }.toJsonArray())

        json.addElement("deletedReceiptItemsIds", receiptOpen.setDeletedOpenReceiptItems.toJsonPrimitiveArray())
        return json
    }
}
