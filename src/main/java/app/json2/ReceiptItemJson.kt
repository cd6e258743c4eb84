/*
 * Serializes one taxed receipt line item into a Gson JsonObject, with money converted through
 * FormatterParser.toPoints. The modifier option, discount and tax arrays are built by their own
 * serializers. The tax base and taxable amounts for each tax are computed by TaxDistributor, the
 * only place isManagerObject is used. Child and parent items each add one extra key.
 */
package app.json2

import app.json.addBoolean
import app.json.addElement
import app.json.addLong
import app.json.addLongObject
import app.json.addString
import app.json.toJsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.service.FormatterParser
import app.receipt.ChildReceiptItem
import app.receipt.ParentReceiptItem
import app.receipt.TaxedReceiptItem
import pricing.TaxDistributor

object ReceiptItemJson {

    fun toJson(receiptItemHistory: TaxedReceiptItem, formatterParser: FormatterParser, isManagerObject: Boolean): JsonObject = JsonObject().apply {
        addLong("salePrice", formatterParser.toPoints(receiptItemHistory.price))
        addLong("wareId", receiptItemHistory.index)
        addLong("quantity", receiptItemHistory.quantity)
        addString("comment", receiptItemHistory.comment)
        addElement("options", receiptItemHistory.calculation.mapOptionAmountSums.map { (option, amount) ->
            ModifierOptionSerializer.serialize(option, amount, formatterParser)
        }.toJsonArray())
        addElement("discounts", receiptItemHistory.calculation.mapDiscountAmountSums.map { (discount, amount) ->
            DiscountSerializer.serialize(discount, null, null, amount, formatterParser)
        }.toJsonArray())
        // Unlike the receipt-level taxes, which read precomputed maps, each tax here gets its base
        // and taxable base computed by TaxDistributor, the taxable base looked up by the tax's
        // type.
        addElement("taxes", receiptItemHistory.calculation.mapTaxAmountSums.map { (tax, amount) ->
            TaxJsonMapper.toJson(tax, null, amount,
                TaxDistributor.getTaxBaseAmount(isManagerObject, receiptItemHistory, tax),
                TaxDistributor.getTaxableBase(receiptItemHistory, tax.taxType, isManagerObject), formatterParser)
        }.toJsonArray())
        addBoolean("isWeightItem", receiptItemHistory.freeQuantity)
        addBoolean("isFreePrice", receiptItemHistory.freePrice)
        addString("name", receiptItemHistory.name)
        // variationId is null when the item has no variations.
        addLongObject("variationId", receiptItemHistory.variations?.variationId)
        addLong("primeCost", formatterParser.toPoints(receiptItemHistory.unitCost))
        addLongObject("categoryId", receiptItemHistory.linkedId)
        addLong("groupAmountBonus", formatterParser.toPoints(receiptItemHistory.calculation.bonusRedeemed))
        // A child item adds its childIndex as parentReceiptItemId, and a parent item adds its
        // sequenceNumber as syncId; each check runs on its own.
        if (receiptItemHistory is ChildReceiptItem) addLong("parentReceiptItemId", receiptItemHistory.childIndex)
        if (receiptItemHistory is ParentReceiptItem) addLongObject("syncId", receiptItemHistory.sequenceNumber)
    }
}
