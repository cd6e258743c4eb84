package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import com.valsalia.domain.service.MoneyFormatter
import receipt.ItemRefund
import util.JsonUtils
import java.util.UUID

/**
 * Parses receipt items from JSON, including totals, options, discounts, and taxes.
 */
internal object ReceiptJsonParser {

    /**
     * Builds a refund line for an item nested under a parent receipt item. Ids, name, amounts and
     * the options, discounts and taxAmount arrays must be present, since a missing member makes
     * the accessor call fail.
     */
    fun parseNestedItem(
        json: JsonObject,
        mapTotalOptions: Map<Long, ModifierOption>,
        mapTotalDiscounts: Map<Long, Discount>,
        mapTotalTaxes: Map<Long, Tax>,
        mapTotalItems: Map<Long, receipt.ReceiptItem2>?,
        formatterParser: MoneyFormatter
    ): ItemRefund {
        val parentId = json.get("parentReceiptItemId").asLong
        val receiptItemId = json.get("receiptItemId").asLong
        val wareId = json.get("wareId").asLong

        // With associateBy, a tax id repeated in the array keeps only its last entry.
        val taxes = json.get("taxAmount").asJsonArray.map {
            TaxParser.getOrCreateTax(it.asJsonObject, mapTotalTaxes)
        }.associateBy { it.id }

        val optionParser = OptionParser(formatterParser, mapTotalOptions, true)
        val options = json.get("options").asJsonArray.map {
            optionParser.parseOption(it.asJsonObject, 0L, 0L)
        }.associateBy { it.id }

        val discounts = json.get("discounts").asJsonArray.map {
            // Discounts already known from the receipt totals are reused by key, so items share
            // the same Discount instance; a new one is built only for an unknown key.
            mapTotalDiscounts[DiscountParser.discountKey(it.asJsonObject)] ?: DiscountParser.createDiscount(
                it.asJsonObject,
                mapTotalDiscounts,
                formatterParser
            )
        }.associateBy { it.id }

        // The UUID is fixed by the (receiptItemId, wareId) pair, so reparsing gives the same
        // value; ids 5 and 7 give 00000000-0000-0005-0000-000000000007. The parent fallback below
        // uses this item's wareId, so it equals the parent's own UUID only when both share a ware.
        val uuid = UUID(receiptItemId, wareId)
        // Reuse the parent item's UUID when it is known, otherwise derive it from the ids
        val uuidParent = mapTotalItems?.get(parentId)?.uuid ?: UUID(parentId, wareId)

        return ItemRefund(
            uuid = uuid,
            parentUuid = uuidParent,
            parentReceiptItemId = parentId,
            wareId = wareId,
            name = json.get("name").asString,
            changedPrice = formatterParser.roundMoney(json.get("amount").asLong),
            changedQuantity = json.get("quantity").asLong,
            divisible = json.get("divisible").asBoolean,
            isFromCache = false,
            primeCost = formatterParser.roundMoney(json.get("primeCost").asLong),
            // A variation id of 0 means the item has no variation
            key = JsonUtils.getLongOrNull(json.get("variationId"))?.let { variationId ->
                if (variationId != 0L) {
                    // Variant value names follow their "index" field, not array order, so the key
                    // stays the same however the JSON orders them.
                    receipt.ReceiptItem.VariationKey(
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
            comment = JsonUtils.getStringOrNull(json.get("comment")),
            categoryId = JsonUtils.getLongOrNull(json.get("categoryId")),
            receiptItemId = receiptItemId,
            orderNumber = JsonUtils.getOptionalString(json.get("orderNumber")),
            options = options,
            discounts = discounts,
            taxes = taxes,
            totals = buildTotals(taxes, options, discounts, json, formatterParser)
        )
    }

    /**
     * Builds a top-level receipt item. Parsing matches parseNestedItem, except that there is no
     * parent link and a syncId is carried.
     */
    fun parseItem(
        json: JsonObject,
        mapTotalOptions: Map<Long, ModifierOption>,
        mapTotalDiscounts: Map<Long, Discount>,
        mapTotalTaxes: Map<Long, Tax>,
        formatterParser: MoneyFormatter
    ): receipt.ReceiptItem2 {
        val receiptItemId = json.get("receiptItemId").asLong
        val wareId = json.get("wareId").asLong
        val optionParser = OptionParser(formatterParser, mapTotalOptions, true)

        val taxes = json.get("taxAmount").asJsonArray.map {
            TaxParser.getOrCreateTax(it.asJsonObject, mapTotalTaxes)
        }.associateBy { it.id }

        val discounts = json.get("discounts").asJsonArray.map {
            mapTotalDiscounts[DiscountParser.discountKey(it.asJsonObject)] ?:
            DiscountParser.createDiscount(it.asJsonObject, mapTotalDiscounts, formatterParser)
        }.associateBy { it.id }

        val options = json.get("options").asJsonArray.map {
            optionParser.parseOption(it.asJsonObject, 0L, 0L)
        }.associateBy { it.id }

        // A missing, zero or negative syncId is treated as absent.
        val syncId = JsonUtils.getLongOrNull(json.get("syncId"))?.takeIf { it > 0 }

        return receipt.ReceiptItem2(
            uuid = UUID(receiptItemId, wareId),
            wareId = wareId,
            name = json.get("name").asString,
            price = formatterParser.roundMoney(json.get("amount").asLong),
            quantity = json.get("quantity").asLong,
            divisible = json.get("divisible").asBoolean,
            isFromCache = false,
            primeCost = formatterParser.roundMoney(json.get("primeCost").asLong),
            // A variation id of 0 means the item has no variation
            key = JsonUtils.getLongOrNull(json.get("variationId"))?.let { variationId ->
                if (variationId != 0L) {
                    receipt.ReceiptItem.VariationKey(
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
            comment = JsonUtils.getStringOrNull(json.get("comment")),
            categoryId = JsonUtils.getLongOrNull(json.get("categoryId")),
            receiptItemId = receiptItemId,
            orderNumber = JsonUtils.getOptionalString(json.get("orderNumber")),
            options = options,
            discounts = discounts,
            taxes = taxes,
            totals = buildTotals(taxes, options, discounts, json, formatterParser),
            syncId = syncId
        )
    }

    /**
     * Pairs each parsed option, discount and tax with its rounded amount from the same JSON
     * arrays. An entry whose id or key is not in the given maps is dropped rather than failing.
     */
    private fun buildTotals(
        taxes: Map<Long, Tax>,
        options: Map<Long, ModifierOption>,
        discounts: Map<Long, Discount>,
        json: JsonObject,
        formatter: MoneyFormatter
    ): receipt.ItemRowTotals {
        // Bonus and earnings are required for every item; an absent value fails instead of
        // defaulting to zero.
        val bonus = formatter.roundMoney(json.get("groupAmountBonus").asLong)
        val earnings = formatter.roundMoney(json.get("earningsAmount").asLong)

        val optionsTotalsPairs = json.get("options").asJsonArray.mapNotNull {
            val optionJson = it.asJsonObject
            options[optionJson.get("id").asLong]?.let { option ->
                option to formatter.roundMoney(optionJson.get("groupAmount").asLong)
            }
        }

        val discountsPairs = json.get("discounts").asJsonArray.mapNotNull {
            val discountJson = it.asJsonObject
            discounts[DiscountParser.discountKey(discountJson)]?.let { discount ->
                discount to formatter.roundMoney(discountJson.get("amount").asLong)
            }
        }

        val taxesTotalsPairs = json.get("taxAmount").asJsonArray.mapNotNull {
            val taxJson = it.asJsonObject
            taxes[taxJson.get("taxId").asLong]?.let { tax ->
                tax to formatter.roundMoney(taxJson.get("amount").asLong)
            }
        }

        // Discount totals go into a sorted map, so they follow Discount's own ordering rather than
        // JSON order.
        return receipt.ItemRowTotals(
            mapOfOptions = mutableMapOf<ModifierOption, Long>().apply { putAll(optionsTotalsPairs.toMap()) },
            mapOfDiscounts = sortedMapOf<Discount, Long>().apply { putAll(discountsPairs.toMap()) },
            mapOfTaxes = mutableMapOf<Tax, Long>().apply { putAll(taxesTotalsPairs.toMap()) },
            groupAmountBonus = bonus,
            earningsAmount = earnings
        )
    }
}
