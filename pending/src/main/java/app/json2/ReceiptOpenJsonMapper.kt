/*
 * Serializes an open receipt into one JSON object: header fields, fixed constants, bonus totals,
 * receipt-level discounts and taxes, and then every item through ReceiptItemJsonMapper. The outlet
 * id comes from the session credentials rather than from the receipt. The receipt's own discount
 * keys are computed once. They tag receipt-level discounts and are also passed to every item
 * mapping, so an item discount that shares a key with a receipt discount is sent with target
 * RECEIPT.
 */
package app.json2

import app.json.addElement
import app.json.addLong
import app.json.addLongObject
import app.json.addString
import app.json.toJsonArray
import app.json.toLongJsonArray
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.valsalia.domain.DiscountKeys
import com.valsalia.domain.DiscountMaps
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.service.FormatterParser
import receipt.OpenReceipt

object ReceiptOpenJsonMapper {

    fun toJson(receiptOpen: OpenReceipt, ownerCredentialsRepository: SessionRepository, formatterParser: FormatterParser): JsonObject = JsonObject().apply {
        // Collects the roundingAdjustment of each item whose isTaxIncluded is true, in item order.
        // The result is written later as voidedItems.
        val voidedVATItems = receiptOpen.openReceiptItems.filter { it.isTaxIncluded }.map { it.roundingAdjustment }
        val discountIds = receiptOpen.discounts.keys

        // createdAt feeds both syncId and TSCreated, and the offset is always sent as 0.
        addLong("syncId", receiptOpen.createdAt)
        addLong("outletId", ownerCredentialsRepository.credentials.outletId)
        addLong("TSCreated", receiptOpen.createdAt)
        addLong("TSCreatedOffset", 0.toLong())
        addString("type", "SALE")
        addString("openReceiptOrderNo", receiptOpen.receiptNumber)
        // A receipt without a table id is sent with 0 rather than null.
        addLong("predefinedTicketId", receiptOpen.tableId ?: 0.toLong())
        addString("openReceiptName", receiptOpen.name)
        addString("openReceiptComment", receiptOpen.comment)
        addLongObject("clientId", receiptOpen.customerId)
        addLong("merchId", receiptOpen.revision)
        addString("merchName", receiptOpen.cashierName)
        // sendType is constant: a one-element array whose object has type email and an explicit
        // JSON null value.
        addElement("sendType",
            JsonArray().also { array ->
                array.add(JsonObject().apply {
                    addString("type", "email")
                    addElement("value", JsonNull.INSTANCE)
                })
            }
        )
        // diningOption is added only when present. With none, the key is absent rather than null.
        receiptOpen.diningOption?.let { addElement("diningOption", DiningOptionSerializer.serialize(it)) }
        addLong("earnBonus", formatterParser.d(receiptOpen.calculation.earnBonus))
        addLong("amountBonus", formatterParser.d(receiptOpen.calculation.amountBonus))
        addElement("voidedItems", voidedVATItems.toLongJsonArray())
        addString("lang", "eng")
        // Flagged discounts are dropped first. Every remaining receipt-level entry is sent with
        // modified set to false.
        addElement("totalDiscounts",
            DiscountMaps.filterOutFlagged(receiptOpen.calculation.discountAmounts).map { (discount, amount) ->
                val modified = false
                val global = discountIds.contains(discount.key)
                ReceiptDetailJsonMapper.discountToJson(discount, amount.toLong(), modified, global, formatterParser)
            }.toJsonArray()
        )
        addElement("deletedTotalDiscountsIds", DiscountKeys.embeddedKeys(receiptOpen.deletedGlobalDiscounts).toLongJsonArray())
        addElement("totalTaxes",
            receiptOpen.calculation.taxAmounts.map { (tax, amount) ->
                ReceiptDetailJsonMapper.taxToJson(tax, amount.toLong(), formatterParser)
            }.toJsonArray()
        )
        // Every item receives the same set of receipt discount keys, so item discounts are tagged
        // against the receipt-level set.
        addElement("receiptItems", receiptOpen.openReceiptItems.map { ReceiptItemJsonMapper.toJson(it, discountIds, formatterParser) }.toJsonArray())
        addElement("deletedReceiptItemsIds", receiptOpen.deletedOpenReceiptItems.toLongJsonArray())
    }

}
