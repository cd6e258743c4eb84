/*
 * Turns one receipt item's JSON object into a DiscountableReceiptItem, with its modifier options,
 * discounts and taxes parsed into maps keyed by id or key. parseReceiptItem drives the work,
 * calling the private helpers here and ReceiptParser.parseDiscount. Besides building the item, it
 * writes any of the item's discounts whose target is RECEIPT into the caller's mutable map. The
 * caller therefore shares one map across all items of a receipt and reads it after they are
 * parsed. Required fields are read with Gson's asLong, asString or asBoolean, which throw when a
 * field is missing or has the wrong type.
 */
package com.valsalia.data.communicator.parser

import app.json.getBooleanOrNull
import app.json.getLongOrDefault
import app.json.getLongOrNull
import app.json.getStringOrEmpty
import app.json.getStringOrNull
import app.json.toJsonArrayOrNull
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemCalculation
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser

internal object ReceiptItemParser {

    private fun parseModifierOption(
        it: JsonObject,
        modifierOptions: Map<Long, ModifierOption>,
        formatterParser: FormatterParser
    ): ModifierOption {
        // Name and price come from the JSON entry. Priority, modifierId and modifierPriority come
        // from the known option with the same optionId, and are 0 when no such option is known.
        val optionId = it.get("optionId").asLong
        val baseOption = modifierOptions.get(optionId)
        return ModifierOption(
            id = optionId,
            0L,
            name = it.get("name").getStringOrEmpty(),
            price = formatterParser.formatPrice(it.get("price").asLong),
            priority = baseOption?.priority ?: 0,
            modifierId = baseOption?.modifierId ?: 0,
            modifierPriority = baseOption?.modifierPriority ?: 0
        )
    }

    private fun parseTax(it: JsonObject): Tax {
        val id = it.get("taxId").asLong
        val permanentId = it.get("permanentId").getLongOrDefault(0L)
        val name = it.get("name").getStringOrEmpty()
        val value = it.get("value").asLong
        // Enum valueOf throws on any name that is not a Tax.Type constant. The optional taxType
        // below falls back to DEFAULT only when the field is absent, so an unknown string still
        // throws.
        val type: Tax.Type = Tax.Type.valueOf(it.get("type").asString)
        val reducedRateForJapan = it.get("reducedRateForJapan").getBooleanOrNull() ?: false
        val taxType = it.get("taxType").getStringOrNull()?.let { string -> Tax.TaxType.valueOf(string) }
            ?: Tax.TaxType.DEFAULT
        val saTaxCategory = it.get("saVATCategory").getStringOrNull()?.let { Tax.TaxCategory.valueOf(it) }
        val saTaxExemptionReason = it.get("saVATExemptionReason").getStringOrNull()?.let { Tax.TaxExemptionReason.fromValue(it) }
        val saTaxExemptionReasonText = it.get("saVATExemptionReasonText").getStringOrNull()
        // supportedByMerchant is always false for taxes read here.
        return Tax(
            id = id,
            permanentId = permanentId,
            name = name,
            value = value,
            type = type,
            reducedRateForJapan = reducedRateForJapan,
            supportedByMerchant = false,
            taxType = taxType,
            saTaxCategory = saTaxCategory,
            saTaxExemptionReason = saTaxExemptionReason,
            saTaxExemptionReasonText = saTaxExemptionReasonText
        )
    }

    /**
     * Each element must be an object with a string valueName, and the names keep the array's
     * order.
     */
    private fun parseVariantNames(variantsArray: JsonArray): List<String> = variantsArray
        .map { it.asJsonObject }
        .map { it.get("valueName").asString }

    fun parseReceiptItem(
        json: JsonObject,
        modifierOptions: Map<Long, ModifierOption>,
        receiptLocalIdProvider: AnimIds,
        setVoidedItems: Set<Long>,
        mapGlobalDiscounts: MutableMap<Long, Discount>,
        formatterParser: FormatterParser
    ): DiscountableReceiptItem {
        val syncId = json["syncId"].asLong
        val itemLocalId = receiptLocalIdProvider.itemUuid(syncId)
        val wareId = json["wareId"].asLong
        val name = json["name"].asString
        val price = formatterParser.formatPrice(json["salePrice"].asLong)
        val quantity = json["quantity"].asLong
        val isWeightItem = json["isWeightItem"].asBoolean
        val isFreePrice = json["isFreePrice"].asBoolean
        val primeCost = formatterParser.formatPrice(json["primeCost"].getLongOrDefault(0L))
        val variationId = json["variationId"].getLongOrNull()
        // A null or 0 variationId means no variation. Only a nonzero id reads the variants array,
        // which must then be present.
        val appliedVariation = (variationId
            ?.takeIf { it != 0L })?.let { variationId ->
            ReceiptItemBase.AppliedVariationSnapshot(
                variationId = variationId,
                variantNames = parseVariantNames(json["variants"].asJsonArray)
            )
        }
        val comment = json["comment"]?.asString.orEmpty()
        val categoryId = json["categoryId"].getLongOrNull()
        // An oldSyncId of 0 is treated the same as an absent one.
        val oldSyncId = json["oldSyncId"].getLongOrNull()?.takeIf { it != 0L }
        val orderNumber = json["orderNumber"].getStringOrNull()
        // Entries are keyed by option id, and associateBy keeps the last entry for a repeated id,
        // so two options with id 12 leave only the second.
        val modifiersOptions = json.get("options").asJsonArray
            .map {
                parseModifierOption(
                    it.asJsonObject,
                    modifierOptions,
                    formatterParser
                )
            }.associateBy { it.id }
        val discounts = json.get("discounts").asJsonArray
            .map { ReceiptParser.parseDiscount(it.asJsonObject, formatterParser) }
            .associateBy { it.key }
        val taxes = json.get("taxes").asJsonArray
            .map { parseTax(it.asJsonObject) }
            .associateBy { it.id }
        // This field is optional: when it yields no array, the item gets an empty set.
        val taxesChangedIds = json["taxesChangedIDs"]
            .toJsonArrayOrNull()
            ?.map { it.asLong }
            ?.toSet<Long>()
            .orEmpty()
        // isVoided is true when the item's syncId is in the receipt's voided set; for example,
        // syncId 40 with the voided set {40, 41} gives true.
        val item = DiscountableReceiptItem(
            localId = itemLocalId,
            itemId = wareId,
            name = name,
            price = price,
            quantity = quantity,
            isWeightItem = isWeightItem,
            isFreePrice = isFreePrice,
            primeCost = primeCost,
            appliedVariation = appliedVariation,
            comment = comment,
            categoryId = categoryId,
            syncId = syncId,
            oldSyncId = oldSyncId,
            orderNumber = orderNumber,
            options = modifiersOptions,
            discounts = discounts,
            taxes = taxes,
            changedTaxesPermanentIds = taxesChangedIds,
            emptySet(),
            emptySet(),
            emptySet(),
            wasAdded = true,
            isVoided = setVoidedItems.contains(syncId),
            emptySet(),
            emptySet(),
            ReceiptItemCalculation()
        )
        // Discounts targeting the whole receipt are also collected as receipt-level discounts
        for (discount in item.discounts.values) {
            // For each parsed discount, the raw array is scanned again for entries targeting
            // RECEIPT, and the discount counts as global when its id matches one of their
            // discountIds. With ids 5 (RECEIPT) and 7 (another target), only 5 is copied. The
            // shared map is keyed by discount key, so a later item's discount with the same key
            // replaces an earlier one.
            val isDiscountGlobal = json.get("discounts").asJsonArray
                .map { it.asJsonObject }
                .filter { it.get("target").getStringOrEmpty() == "RECEIPT" }
                .map { it.get("discountId").asLong }
                .contains(discount.id)
            if (isDiscountGlobal)
                mapGlobalDiscounts[discount.key] = discount
        }
        return item
    }
}
