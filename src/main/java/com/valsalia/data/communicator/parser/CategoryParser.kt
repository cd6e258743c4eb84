/*
 * Builds a KitchenCategory from one JSON object that must hold an "id" and a "categoryIds" array.
 */
package com.valsalia.data.communicator.parser

import app.json.getLongOrNull
import app.json.getStringOrEmpty
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsalia.domain.KitchenCategory

object CategoryParser {
    fun parseCategory(json: JsonObject): KitchenCategory {
        // Any categoryIds element that getLongOrNull turns into null is stored as 0L, and the set
        // merges repeats: [3, 3, null] gives {3, 0}.
        return KitchenCategory(
            id = json["id"].asLong,
            name = json["name"].getStringOrEmpty(),
            setProductCategories = json["categoryIds"].asJsonArray
                .map { jsonElement: JsonElement -> jsonElement.getLongOrNull() ?: 0L }
                .toSet(),
        )
    }
}
