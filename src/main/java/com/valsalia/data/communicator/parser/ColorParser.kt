/*
 * Builds a ProductCategory from a JSON object; "id" and "name" must be present with long and
 * string values, or the `asLong`/`asString` reads throw.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.ProductCategory
import app.json.getStringOrNull

object ColorParser {
    /**
     * A null or absent colorName reaches parse as null.
     */
    fun parseColor(json: JsonObject): ProductCategory =
        ProductCategory(
            json["id"].asLong,
            json["name"].asString,
            ProductCategory.Representation.parse(
                json["colorName"].getStringOrNull()
            )
        )

}
