package com.valsalia.data.communicator.parser

import app.json.getBooleanOrNull
import app.json.getLongOrNull
import app.json.getStringOrEmpty
import app.json.getStringOrNull
import app.json.toJsonArrayOrNull
import app.json.toJsonObjectOrNull
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemCalculation
import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import com.valsalia.domain.discountKeysFromIds
import com.valsalia.domain.service.MoneyFormatter
import receipt.OpenReceipt
import receipt.ReceiptCalculation

/**
 * An open receipt as the backend hands it back after an open-receipt sync, read in the shape
 * OpenReceiptSerializer sends it: the receipt's syncId is its createdAt, an item's syncId its
 * roundingAdjustment. Receipts and items this device already knew keep their UUIDs through
 * [IdToUuidMapper]; options are taken from the catalog by id where it has them.
 */
object OpenReceiptDto {

    fun from(
        json: JsonObject,
        modifierOptionsById: Map<Long, ModifierOption>,
        uuids: IdToUuidMapper,
        formatterParser: MoneyFormatter,
    ): OpenReceipt {
        val syncId = json["syncId"].asLong
        val voidedItems = json["voidedItems"].toJsonArrayOrNull()?.map { it.asLong }?.toSet() ?: emptySet()
        val discounts = mutableMapOf<DiscountKey, Discount>()
        val taxes = mutableMapOf<Long, Tax>()

        // Receipt-level discounts are the total discounts aimed at the receipt.
        val globalDiscounts = json["totalDiscounts"].toJsonArrayOrNull()
            ?.map { it.asJsonObject }
            ?.filter { it["target"].getStringOrNull() == "RECEIPT" }
            ?.map { parseDiscount(it, discounts, formatterParser) }
            ?.associateBy { it.key }
            ?: emptyMap()

        val items = json["receiptItems"].toJsonArrayOrNull()?.map {
            parseItem(it.asJsonObject, voidedItems, modifierOptionsById, discounts, taxes, uuids, formatterParser)
        } ?: emptyList()

        return OpenReceipt(
            localUUID = uuids.toUuidAlternate(syncId),
            listOpenReceiptItems = items,
            setDeletedOpenReceiptItems = json["deletedReceiptItemsIds"].toJsonArrayOrNull()?.map { it.asLong }?.toSet() ?: emptySet(),
            mapGlobalDiscounts = globalDiscounts,
            setGlobalDeletedDiscounts = json["deletedTotalDiscountsIds"].toJsonArrayOrNull()?.map { it.asLong }?.discountKeysFromIds() ?: emptySet(),
            customerId = json["clientId"].getLongOrNull(),
            diningOption = json["diningOption"].toJsonObjectOrNull()?.let { DiningOptionParser.parseDiningOption(it) },
            createdAt = syncId,
            receiptNumber = json["openReceiptOrderNo"].getStringOrNull(),
            sequenceNumber = json["TSCreated"].getLongOrNull() ?: syncId,
            // A receipt without a predefined ticket comes with 0.
            tableId = json["predefinedTicketId"].getLongOrNull()?.takeIf { it != 0L },
            name = json["openReceiptName"].getStringOrEmpty(),
            comment = json["openReceiptComment"].getStringOrEmpty(),
            revision = json["merchId"].getLongOrNull() ?: 0L,
            cashierName = json["merchName"].getStringOrNull(),
            salesChannel = json["merchantPublicId"].getStringOrNull(),
            tableName = null,
            receiptCalculation = ReceiptCalculation(
                bonusToRedeem = formatterParser.roundMoney(json["amountBonus"].getLongOrNull() ?: 0L),
                totalBonusEarned = formatterParser.roundMoney(json["earnBonus"].getLongOrNull() ?: 0L),
            ),
        )
    }

    private fun parseItem(
        json: JsonObject,
        voidedItems: Set<Long>,
        modifierOptionsById: Map<Long, ModifierOption>,
        discountCache: MutableMap<DiscountKey, Discount>,
        taxCache: MutableMap<Long, Tax>,
        uuids: IdToUuidMapper,
        formatterParser: MoneyFormatter,
    ): DiscountableReceiptItem {
        val syncId = json["syncId"].asLong
        val options = json["options"].toJsonArrayOrNull()?.map { it.asJsonObject }.orEmpty().map { optionJson ->
            val optionId = optionJson["optionId"].asLong
            // An option the catalog no longer has keeps what the receipt says of it.
            val option = modifierOptionsById[optionId] ?: ModifierOption(
                id = optionId,
                permanentId = 0L,
                name = optionJson["name"].getStringOrEmpty(),
                price = formatterParser.roundMoney(optionJson["price"].getLongOrNull() ?: 0L),
                priority = 0L,
                modifierId = 0L,
                modifierPriority = 0L,
            )
            option to formatterParser.roundMoney(optionJson["groupAmount"].getLongOrNull() ?: 0L)
        }
        val discountJsons = json["discounts"].toJsonArrayOrNull()?.map { it.asJsonObject }.orEmpty()
        val discounts = discountJsons.map { discountJson ->
            Triple(
                parseDiscount(discountJson, discountCache, formatterParser),
                formatterParser.roundMoney(discountJson["amount"].getLongOrNull() ?: 0L),
                discountJson["modified"].getBooleanOrNull() ?: false,
            )
        }
        val taxes = json["taxes"].toJsonArrayOrNull()?.map { it.asJsonObject }.orEmpty().map { taxJson ->
            TaxParser.getOrCreateTax(taxJson, taxCache) to formatterParser.roundMoney(taxJson["amount"].getLongOrNull() ?: 0L)
        }
        val variationId = json["variationId"].getLongOrNull()

        return DiscountableReceiptItem(
            localUUID = uuids.toUuid(syncId),
            index = json["wareId"].asLong,
            name = json["name"].getStringOrEmpty(),
            price = formatterParser.roundMoney(json["salePrice"].asLong),
            quantity = json["quantity"].asLong,
            freePrice = json["isFreePrice"].getBooleanOrNull() ?: false,
            freeQuantity = json["isWeightItem"].getBooleanOrNull() ?: false,
            unitCost = formatterParser.roundMoney(json["primeCost"].getLongOrNull() ?: 0L),
            variations = variationId?.let { id ->
                ReceiptItemBase.AppliedVariationSnapshot(
                    id,
                    json["variants"].toJsonArrayOrNull()?.map { it.asJsonObject["valueName"].getStringOrEmpty() }.orEmpty(),
                )
            },
            comment = json["comment"].getStringOrEmpty(),
            linkedId = json["categoryId"].getLongOrNull(),
            roundingAdjustment = syncId,
            roundingReference = json["oldSyncId"].getLongOrNull(),
            label = json["orderNumber"].getStringOrNull(),
            mapOptions = options.associate { (option, _) -> option.id to option },
            mapDiscounts = discounts.associate { (discount, _, _) -> discount.key to discount },
            mapTaxes = taxes.associate { (tax, _) -> tax.id to tax },
            setDeletedOptionIds = json["deletedOptionsIds"].toJsonArrayOrNull()?.map { it.asLong }?.toSet() ?: emptySet(),
            setDeletedDiscountIds = json["deletedDiscountsIds"].toJsonArrayOrNull()?.map { it.asLong }?.discountKeysFromIds() ?: emptySet(),
            setDeletedTaxIds = json["deletedTaxes"].toJsonArrayOrNull()?.map { it.asLong }?.toSet() ?: emptySet(),
            // Items that come from the backend were sent to the kitchen by the device that added them.
            roundingEnabled = true,
            taxIncluded = syncId in voidedItems,
            setModifiedDiscounts = discounts.filter { (_, _, modified) -> modified }.map { (discount, _, _) -> discount.key }.toSet(),
            setModifiedTaxes = json["taxesChangedIDs"].toJsonArrayOrNull()?.map { it.asLong }?.toSet() ?: emptySet(),
            receiptItemCalculation = ReceiptItemCalculation(
                mapOptionAmountSums = options.toMap(),
                mapDiscountAmountSums = discounts.associate { (discount, amount, _) -> discount to amount },
                mapTaxAmountSums = taxes.toMap(),
                bonusRedeemed = formatterParser.roundMoney(json["groupAmountBonus"].getLongOrNull() ?: 0L),
            ),
        )
    }

    // The receipt JSON names the discount's id discountId; DiscountParser reads the rest alike.
    private fun parseDiscount(
        json: JsonObject,
        cache: MutableMap<DiscountKey, Discount>,
        formatterParser: MoneyFormatter,
    ): Discount = DiscountParser.parseDiscount(
        json.deepCopy().apply { if (!has("id")) add("id", get("discountId")) },
        cache,
        formatterParser,
    )
}
