/*
 * Turns discount JSON into Discount values and DiscountKey lookups. The loyalty type from
 * parseLoyaltyType drives the rest: it decides isLoyalty, whether a target is parsed at all, and
 * half of the key. parseDiscount can dedupe through a caller-owned map, returning the instance
 * already stored for that key.
 */
package com.valsalia.data.communicator.parser

import app.json.getBooleanOrNull
import app.json.getLongOrNull
import app.json.getStringOrNull
import com.google.gson.JsonObject
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.RewardRedemption
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.MoneyFormatter

object DiscountParser {
    /**
     * A missing, unreadable or unknown "loyaltyType" falls back to EMBEDDED; the match against
     * entry names is exact and case-sensitive.
     */
    private fun JsonObject.parseLoyaltyType(): Discount.LoyaltyType {
        val loyaltyTypeValue = get("loyaltyType").getStringOrNull()
        if (loyaltyTypeValue != null) {
            val type = Discount.LoyaltyType.entries.find { it.name == loyaltyTypeValue }
            if (type != null) return type
        }
        return Discount.LoyaltyType.EMBEDDED
    }

    fun isLoyalty(json: JsonObject): Boolean {
        return json.parseLoyaltyType() != Discount.LoyaltyType.EMBEDDED
    }

    private fun JsonObject.parseTarget(): RewardRedemption.Target? {
        // Non-loyalty discounts never get a target; loyalty ones default to RECEIPT when "target"
        // is absent or unknown.
        if (!isLoyalty(this)) return null
        val targetValue = get("target").getStringOrNull()

        if (targetValue != null) {
            val type = RewardRedemption.Target.entries.find { it.name == targetValue }
            if (type != null) return type
        }

        return RewardRedemption.Target.RECEIPT
    }

    fun parseKey(json: JsonObject): DiscountKey {
        // The key pairs the id with the loyalty type, so two discounts sharing an id but differing
        // in loyalty type get distinct keys.
        return DiscountKey(json.get("id").asLong, json.parseLoyaltyType())
    }

    fun parseDiscount(
        json: JsonObject,
        existingDiscounts: MutableMap<DiscountKey, Discount>?,
        formatterParser: MoneyFormatter
    ): Discount {
        // "calculationType" and "type" must name enum entries exactly, or valueOf throws.
        val calculationType =
            Discount.CalculationType.valueOf(json.get("calculationType").asString)
        val id = json.get("id").asLong
        val discount = Discount(
            id = id,
            permanentId = json.get("permanentId").getLongOrNull() ?: id,
            name = json.get("name").asString,
            calculationType = calculationType,
            type = Discount.Type.valueOf(json.get("type").asString),
            value = (json.get("value").getLongOrNull() ?: 0L).let { value ->
                if (calculationType == Discount.CalculationType.AMOUNT) {
                    // Only AMOUNT values go through roundMoney; other calculation types keep the
                    // raw value, and a missing value becomes 0.
                    formatterParser.roundMoney(value)
                } else value
            },
            limitedAccess = json.get("limitedAccess").getBooleanOrNull() ?: false,
            loyaltyType = json.parseLoyaltyType(),
            target = json.parseTarget(),
            codeLabel = json.get("codeLabel").getStringOrNull(),
        )

        // With a shared map, the first parse of a key stores the discount and later equal parses
        // return that stored instance, so parsing the same JSON twice yields one object; a
        // same-key discount that differs in any field throws.
        return if (existingDiscounts != null) {
            val existingDiscount = existingDiscounts[discount.key]
            if (existingDiscount != null) {
                if (discount != existingDiscount) {
                    throw IllegalArgumentException(
                        "New discount with ${discount.id} ID is not equal to existing one",
                    )
                } else existingDiscount
            } else {
                existingDiscounts[discount.key] = discount
                discount
            }
        } else discount
    }
}
