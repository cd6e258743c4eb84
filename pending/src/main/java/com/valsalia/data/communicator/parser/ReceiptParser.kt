/*
 * Builds an OpenReceipt from a receipt JSON object, handing each entry of receiptItems to
 * ReceiptItemParser and the dining option to DiningOptionParser. The voided-item set and an empty
 * mutable discount map are made before the items are parsed. Each item reads the first and may add
 * its receipt-level discounts to the second. The receipt's own discount list is then merged with
 * what the items added, and parseDiscount is shared with the item parser.
 */
package com.valsalia.data.communicator.parser

import app.json.getJsonObjectOrNull
import app.json.getLongOrNull
import app.json.getStringOrEmpty
import app.json.getStringOrNull
import app.json.toJsonArrayOrNull
import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.service.FormatterParser
import receipt.OpenReceipt
import receipt.ReceiptCalculation

internal object ReceiptParser {

    fun parseReceipt(
        json: JsonObject,
        modifierOptions: Map<Long, ModifierOption>,
        receiptLocalIdProvider: AnimIds,
        formatterParser: FormatterParser
    ): OpenReceipt {
        // An absent voidedItems field gives an empty set, so no item is marked voided.
        val voidedItems = json["voidedItems"].toJsonArrayOrNull()?.map { it.asLong }?.toSet().orEmpty()
        val mapGlobalDiscounts = mutableMapOf<Long, Discount>()

        // The amountBonus value, or 0 when it is absent, becomes both amountToPay and the
        // calculation's bonusToRedeem.
        val amountToPay = formatterParser.formatPrice(json["amountBonus"].getLongOrNull() ?: 0)
        val syncId = json["syncId"].asLong
        // Only totalDiscounts entries targeting RECEIPT are kept, keyed by discount key, and an
        // absent field gives an empty map.
        val totalDiscounts = json["totalDiscounts"].toJsonArrayOrNull()?.map { it.asJsonObject }
            ?.filter { it["target"].getStringOrEmpty() == "RECEIPT" }
            ?.map { parseDiscount(it, formatterParser) }
            ?.associateBy { it.key }.orEmpty()
        val receiptLocalId = receiptLocalIdProvider.receiptUuid(syncId)
        val receiptItems = json["receiptItems"].asJsonArray.map {
            ReceiptItemParser.parseReceiptItem(
                it.asJsonObject,
                modifierOptions,
                receiptLocalIdProvider,
                voidedItems,
                mapGlobalDiscounts,
                formatterParser
            )
        }
        // A clientId of 0 or a JSON null means the receipt has no client.
        val clientId = if (json["clientId"].isJsonNull || json["clientId"].asLong == 0L) null else json["clientId"].asLong
        val diningOption = json["diningOption"].getJsonObjectOrNull()?.let { DiningOptionParser.parseDiningOption(it) }
        val openReceiptOrderNumber = json["openReceiptOrderNo"].getStringOrNull()
        val createdAt = json["TSCreated"].asLong
        val predefinedTicketId = json["predefinedTicketId"].getLongOrNull()?.takeIf { it != 0L }
        val openReceiptName = json["openReceiptName"].asString
        val openReceiptComment = json["openReceiptComment"].getStringOrEmpty()
        val earnedAmount = formatterParser.formatPrice(json["earnBonus"].getLongOrNull() ?: 0)
        val calculation = ReceiptCalculation(
            bonusToRedeem = amountToPay,
            bonusEarned = earnedAmount
        )
        val merchantId = json["merchId"].asLong
        val merchantName = json["merchName"].getStringOrNull()
        val publicId = json["publicId"].getStringOrNull()
        // For discounts, Kotlin's map plus lets the right side win. When a key appears both in
        // totalDiscounts and in an item's receipt-level discounts, the item-derived entry is kept.
        return OpenReceipt(
            localId = receiptLocalId,
            items = receiptItems,
            changedItemsTaxes = emptySet(),
            drawerPayments = emptyList(),
            discounts = totalDiscounts + mapGlobalDiscounts,
            originStatuses = emptySet(),
            clientId = clientId,
            diningOption = diningOption,
            receiptId = syncId,
            openReceiptOrderNo = openReceiptOrderNumber,
            createdAt = createdAt,
            predefinedTicketId = predefinedTicketId,
            openReceiptName = openReceiptName,
            openReceiptComment = openReceiptComment,
            amountToPay = amountToPay,
            merchantId = merchantId,
            merchantName = merchantName,
            merchantPublicId = publicId,
            null,
            calculation = calculation
        )
    }

    fun parseDiscount(json: JsonObject, formatterParser: FormatterParser): Discount {
        // Only AMOUNT discounts pass value through formatPrice, and other calculation types keep
        // the raw number, so a value of 10 stays 10. An unknown calculationType or type name makes
        // valueOf throw, and isService is always false here.
        val calculationType = Discount.CalculationType.valueOf(json["calculationType"].asString)
        val discount = Discount(
            id = json["discountId"].asLong,
            permanentId = json["permanentId"].getLongOrNull() ?: 0,
            name = json["name"].getStringOrEmpty(),
            calculationType = calculationType,
            value = if (calculationType == Discount.CalculationType.AMOUNT)
                formatterParser.formatPrice(json["value"].asLong) else json["value"].asLong,
            type = Discount.Type.valueOf(json["type"].asString),
            isService = false
        )
        return discount
    }
}
