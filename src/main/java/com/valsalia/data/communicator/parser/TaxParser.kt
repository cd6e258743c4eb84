/*
 * Builds Tax values from JSON that gives the id and name either as id and name or as taxId and
 * taxName, and lets getOrCreateTax share one instance per id through an optional cache.
 */
package com.valsalia.data.communicator.parser

import util.JsonUtils
import com.google.gson.JsonObject
import com.valsalia.domain.Tax

object TaxParser {
    /**
     * Each field takes the key shown even where the names differ; reverseCharge counts as true
     * when its helper yields null, and unknown type, taxType or category names make valueOf throw.
     */
    fun parseTax(taxEntityJson: JsonObject): Tax = Tax(
        id = JsonUtils.getLongOrNull(taxEntityJson["id"]) ?: taxEntityJson["taxId"].asLong,
        rate = JsonUtils.getLongOrDefault(taxEntityJson["permanentId"], 0L),
        name = JsonUtils.getStringOrNull(taxEntityJson["name"]) ?: taxEntityJson["taxName"].asString,
        threshold = taxEntityJson["value"].asLong,
        type = Tax.Type.valueOf(taxEntityJson["type"].asString),
        enabled = taxEntityJson["reducedRateForJapan"].asBoolean,
        reverseCharge = JsonUtils.getBooleanOrNull(taxEntityJson["applyForAllNewWares"]) ?: true,
        taxType = Tax.TaxType.valueOf(taxEntityJson["taxType"].asString),
        category = JsonUtils.getStringOrNull(taxEntityJson["saVATCategory"])?.let(Tax.TaxCategory::valueOf),
        exemptionReason = JsonUtils.getStringOrNull(taxEntityJson["saVATExemptionReason"])
            ?.let { Tax.TaxExemptionReason.findByServerName(it) },
        code = JsonUtils.getStringOrNull(taxEntityJson["saVATExemptionReasonText"])
    )

    fun getOrCreateTax(json: JsonObject, taxCache: MutableMap<Long, Tax>?): Tax {
        val taxId = JsonUtils.getLongOrNull(json["id"]) ?: json["taxId"].asLong
        val existing = taxCache?.get(taxId)
        return if (existing != null) {
            // Only name, value and type are checked against the cached tax; a mismatch throws
            // IllegalStateException, and the other fields keep their first-parsed values.
            if (existing.name != (JsonUtils.getStringOrNull(json["name"]) ?: json["taxName"].asString)
                || existing.threshold != json["value"].asLong
                || existing.type != Tax.Type.valueOf(json["type"].asString)
            ) {
                error("New tax is not equal to existing one")
            }
            existing
        } else {
            val newTax = parseTax(json)
            // newTax.id comes from the same id-then-taxId lookup as taxId, so a later call using
            // either key form finds this entry.
            taxCache?.set(newTax.id, newTax)
            newTax
        }
    }
}
