/*
 * Builds a Product.Ingredient from JSON; the arguments are positional, so their order (wareId,
 * variantId, quantity) must match the constructor.
 */
package com.valsalia.data.communicator.parser

import app.json.getLongOrNull
import com.google.gson.JsonObject
import com.valsalia.domain.Product

object WareQuantityParser {
    fun parseWareQuantity(json: JsonObject): Product.Ingredient {
        return Product.Ingredient(
            json.get("wareId").asLong,
            json.get("variantId").getLongOrNull(),
            json.get("quantity").asLong,
        )
    }
}
