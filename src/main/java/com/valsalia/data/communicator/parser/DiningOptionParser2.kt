/*
 * Builds a TaxDependencyOnDiningOption from a tax's "permanentId" and three id arrays; every key
 * is required and each element is read with asLong, so a missing key or non-numeric entry throws.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.TaxDependencyOnDiningOption

object DiningOptionParser2 {
    /**
     * The "brivoTraWaresIds" array feeds productIds, and each array becomes a set, so repeated ids
     * are kept once.
     */
    fun parseDiningOption(json: JsonObject): TaxDependencyOnDiningOption {
        return TaxDependencyOnDiningOption(
            taxPermanentId = json["permanentId"].asLong,
            diningOptionIds = json["diningOptionIds"].asJsonArray.map { jsonElement ->
                jsonElement.asLong
            }.toSet(),
            productIds = json["brivoTraWaresIds"].asJsonArray.map { jsonElement ->
                jsonElement.asLong
            }.toSet(),
            categoriesIds = json["diningOptionCategoriesIds"].asJsonArray.map { jsonElement ->
                jsonElement.asLong
            }.toSet()
        )
    }
}
