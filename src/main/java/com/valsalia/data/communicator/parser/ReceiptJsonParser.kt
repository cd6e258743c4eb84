/*
 * Turns receipt item JSON objects into ParentReceiptItem and ChildReceiptItem values, with their
 * taxes, options, discounts, variation values and per-item amount totals. Both public parsers
 * build the tax, option and discount lists through the mutable maps that the caller passes in, so
 * one set of maps can be shared across every item of a receipt. Each parser then calls
 * buildTotals, which walks the same JSON arrays again to pair each parsed object with its rounded
 * amount. A missing or JSON-null required field such as receiptItemId or name makes the parse
 * throw.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import app.receipt.ChildReceiptItem
import app.receipt.ParentReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemCalculation
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import com.valsalia.domain.service.MoneyFormatter
import util.JsonUtils
import java.util.UUID

/**
 * Parses receipt items from JSON, including totals, options, discounts, and taxes.
 */
internal object ReceiptJsonParser {

    /**
     * Builds a child item and links it to its parent's UUID. Call parseItem for the parents first
     * and pass the results in mapTotalItems keyed by parentId, so the child reuses the parent's
     * actual localUUID.
     */
    fun parseNestedItem(
        json: JsonObject,
        mapTotalOptions: MutableMap<Long, ModifierOption>,
        mapTotalDiscounts: MutableMap<DiscountKey, Discount>,
        mapTotalTaxes: MutableMap<Long, Tax>,
        mapTotalItems: Map<Long, ParentReceiptItem>?,
        formatterParser: MoneyFormatter
    ): ChildReceiptItem {
        val parentId = json.get("parentReceiptItemId").asLong
        val receiptItemId = json.get("receiptItemId").asLong
        val wareId = json.get("wareId").asLong

        // Each tax entry is resolved through the shared mapTotalTaxes and keyed by its id. If two
        // entries share an id, associateBy keeps the last one.
        val taxes = json.get("taxAmount").asJsonArray.map {
            TaxParser.getOrCreateTax(it.asJsonObject, mapTotalTaxes)
        }.associateBy { it.id }

        val optionParser = OptionParser(formatterParser, mapTotalOptions, true)
        val options = json.get("options").asJsonArray.map {
            optionParser.parseOption(it.asJsonObject, 0L, 0L)
        }.associateBy { it.id }

        // A discount whose key is already in mapTotalDiscounts reuses that instance. Otherwise
        // parseDiscount builds it and is handed the same map.
        val discounts = json.get("discounts").asJsonArray.map {
            mapTotalDiscounts[DiscountParser.parseKey(it.asJsonObject)] ?: DiscountParser.parseDiscount(
                it.asJsonObject,
                mapTotalDiscounts,
                formatterParser
            )
        }.associateBy { it.key }

        // The UUID packs the two ids into its high and low 64 bits. For example, receiptItemId 5
        // and wareId 7 give 00000000-0000-0005-0000-000000000007, which is the same formula
        // parseItem uses for a parent.
        val uuid = UUID(receiptItemId, wareId)
        // Reuse the parent item's UUID when it is known, otherwise derive it from the ids
        val uuidParent = mapTotalItems?.get(parentId)?.localUUID ?: UUID(parentId, wareId)

        return ChildReceiptItem(
            localUUID = uuid,
            parentReceiptItemLocalUUID = uuidParent,
            childIndex = parentId,
            index = wareId,
            name = json.get("name").asString,
            price = formatterParser.roundMoney(json.get("amount").asLong),
            quantity = json.get("quantity").asLong,
            freeQuantity = json.get("divisible").asBoolean,
            freePrice = false,
            unitCost = formatterParser.roundMoney(json.get("primeCost").asLong),
            // A variation id of 0 means the item has no variation
            variations = JsonUtils.getLongOrNull(json.get("variationId"))?.let { variationId ->
                if (variationId != 0L) {
                    // Variant names are ordered by their "index" field, so entries {index 2, "L"}
                    // and {index 1, "Red"} give ["Red", "L"]. A missing or 0 variationId skips
                    // this step and leaves variations null.
                    ReceiptItemBase.AppliedVariationSnapshot(
                        variationId,
                        json.get("variants").asJsonArray
                            .map { it.asJsonObject }
                            .sortedBy { it.get("index").asLong }
                            .map { it.get("valueName").asString }
                    )
                } else {
                    null
                }
            },
            comment = JsonUtils.getStringOrNull(json.get("comment")).orEmpty(),
            linkedId = JsonUtils.getLongOrNull(json.get("categoryId")),
            baseAmount = receiptItemId,
            label = JsonUtils.getOptionalString(json.get("orderNumber")),
            mapOptions = options,
            mapDiscounts = discounts,
            mapTaxes = taxes,
            receiptItemCalculation = buildTotals(taxes, options, discounts, json, formatterParser)
        )
    }

    /**
     * Builds a top-level item and fills the shared tax, discount and option maps in the same way
     * as parseNestedItem. Its localUUID is UUID(receiptItemId, wareId), which is the value a child
     * falls back to when it has the same wareId.
     */
    fun parseItem(
        json: JsonObject,
        mapTotalOptions: MutableMap<Long, ModifierOption>,
        mapTotalDiscounts: MutableMap<DiscountKey, Discount>,
        mapTotalTaxes: MutableMap<Long, Tax>,
        formatterParser: MoneyFormatter
    ): ParentReceiptItem {
        val receiptItemId = json.get("receiptItemId").asLong
        val wareId = json.get("wareId").asLong
        // A new OptionParser is created for each item, but it writes into the caller's shared
        // mapTotalOptions.
        val optionParser = OptionParser(formatterParser, mapTotalOptions, true)

        val taxes = json.get("taxAmount").asJsonArray.map {
            TaxParser.getOrCreateTax(it.asJsonObject, mapTotalTaxes)
        }.associateBy { it.id }

        val discounts = json.get("discounts").asJsonArray.map {
            mapTotalDiscounts[DiscountParser.parseKey(it.asJsonObject)] ?:
            DiscountParser.parseDiscount(it.asJsonObject, mapTotalDiscounts, formatterParser)
        }.associateBy { it.key }

        val options = json.get("options").asJsonArray.map {
            optionParser.parseOption(it.asJsonObject, 0L, 0L)
        }.associateBy { it.id }

        // A syncId of 0 or below is treated the same as a missing one, so sequenceNumber becomes
        // null.
        val syncId = JsonUtils.getLongOrNull(json.get("syncId"))?.takeIf { it > 0 }

        return ParentReceiptItem(
            localUUID = UUID(receiptItemId, wareId),
            index = wareId,
            name = json.get("name").asString,
            price = formatterParser.roundMoney(json.get("amount").asLong),
            quantity = json.get("quantity").asLong,
            freeQuantity = json.get("divisible").asBoolean,
            freePrice = false,
            unitCost = formatterParser.roundMoney(json.get("primeCost").asLong),
            // A variation id of 0 means the item has no variation
            variations = JsonUtils.getLongOrNull(json.get("variationId"))?.let { variationId ->
                if (variationId != 0L) {
                    ReceiptItemBase.AppliedVariationSnapshot(
                        variationId,
                        json.get("variants").asJsonArray
                            .map { it.asJsonObject }
                            .sortedBy { it.get("index").asLong }
                            .map { it.get("valueName").asString }
                    )
                } else {
                    null
                }
            },
            comment = JsonUtils.getStringOrNull(json.get("comment")).orEmpty(),
            linkedId = JsonUtils.getLongOrNull(json.get("categoryId")),
            baseAmount = receiptItemId,
            label = JsonUtils.getOptionalString(json.get("orderNumber")),
            mapOptions = options,
            mapDiscounts = discounts,
            mapTaxes = taxes,
            receiptItemCalculation = buildTotals(taxes, options, discounts, json, formatterParser),
            sequenceNumber = syncId
        )
    }

    /**
     * Pairs each parsed tax, option and discount with the amount stored next to it in the item
     * JSON. Entries whose id or key is missing from the given maps are dropped by mapNotNull
     * rather than failing the parse.
     */
    private fun buildTotals(
        taxes: Map<Long, Tax>,
        options: Map<Long, ModifierOption>,
        discounts: Map<DiscountKey, Discount>,
        json: JsonObject,
        formatter: MoneyFormatter
    ): ReceiptItemCalculation {
        // The bonus values come from groupAmountBonus and earningsAmount and go through the same
        // money rounding as the other amounts.
        val bonus = formatter.roundMoney(json.get("groupAmountBonus").asLong)
        val earnings = formatter.roundMoney(json.get("earningsAmount").asLong)

        // Option totals are read from "groupAmount" and matched by the option's "id".
        val optionsTotalsPairs = json.get("options").asJsonArray.mapNotNull {
            val optionJson = it.asJsonObject
            options[optionJson.get("id").asLong]?.let { option ->
                option to formatter.roundMoney(optionJson.get("groupAmount").asLong)
            }
        }

        // Discounts are matched by the key that parseKey rebuilds from the JSON, so the key must
        // come out the same here as it did when the discounts map was built.
        val discountsPairs = json.get("discounts").asJsonArray.mapNotNull {
            val discountJson = it.asJsonObject
            discounts[DiscountParser.parseKey(discountJson)]?.let { discount ->
                discount to formatter.roundMoney(discountJson.get("amount").asLong)
            }
        }

        // The tax map is keyed by Tax.id, and the lookup here uses the JSON field "taxId".
        val taxesTotalsPairs = json.get("taxAmount").asJsonArray.mapNotNull {
            val taxJson = it.asJsonObject
            taxes[taxJson.get("taxId").asLong]?.let { tax ->
                tax to formatter.roundMoney(taxJson.get("amount").asLong)
            }
        }

        // toMap keeps the last amount when a key appears twice. The discount sums go into a
        // sortedMapOf, which orders them by Discount's natural ordering and so requires Discount
        // to be Comparable.
        return ReceiptItemCalculation(
            mapOptionAmountSums = mutableMapOf<ModifierOption, Long>().apply { putAll(optionsTotalsPairs.toMap()) },
            mapDiscountAmountSums = sortedMapOf<Discount, Long>().apply { putAll(discountsPairs.toMap()) },
            mapTaxAmountSums = mutableMapOf<Tax, Long>().apply { putAll(taxesTotalsPairs.toMap()) },
            bonusRedeemed = bonus,
            bonusEarned = earnings
        )
    }
}
