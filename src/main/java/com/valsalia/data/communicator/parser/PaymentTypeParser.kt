/*
 * Converts a payment-type JSON object into a PaymentType through PaymentType.create, reading
 * optional members only when they have the expected JSON shape.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.PaymentType
import util.JsonUtils

object PaymentTypeParser {

    /**
     * A value of exactly 1 leaves the type null without reading "type"; any other value needs a
     * "type" string that names a RoundingType constant, or valueOf throws.
     */
    private fun parseRounding(json: JsonObject): PaymentType.Rounding {
        val roundingValue = json.get("value").asLong
        val roundingType = if (roundingValue != 1L) {
            PaymentType.Rounding.RoundingType.valueOf(json.get("type").asString)
        } else {
            null
        }
        return PaymentType.Rounding(value = roundingValue, type = roundingType)
    }

    /**
     * rounding is parsed only when it is a JSON object and tipsPreset only when it is an array, so
     * absent or null members give null; useRewardRedemption defaults to false.
     */
    fun parse(json: JsonObject): PaymentType {
        return PaymentType.create(
            id = json.get("id").asLong,
            method = json.get("method").asString,
            readableName = JsonUtils.getStringOrNull(json.get("name")),
            rounding = json["rounding"]?.takeIf { it.isJsonObject }?.asJsonObject?.let(::parseRounding),
            order = json.get("ordering").asInt,
            useTips = json.get("useTips").asBoolean,
            useCustomTips = json.get("useCustomTips").asBoolean,
            tipsPreset = json["tipsPreset"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong },
            useRewardRedemption = JsonUtils.getBooleanOrNull(json.get("useRewardRedemption")) ?: false,
            tipCalculationBase = PaymentType.TipCalculationBase.fromServerName(json.get("tipCalculationBase")?.takeIf { it.isJsonPrimitive }?.asString)
        )
    }
}
