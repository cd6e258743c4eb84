/*
 * Builds a StockItem from one stock-count JSON object; "wareId" and "count" are required longs,
 * while "wareVariantId" is optional.
 */
package com.valsalia.data.communicator.parser

import app.json.getLongOrNull
import com.google.gson.JsonObject
import com.valsalia.domain.StockItem

object WareCountParser {
    fun parseWareCount(json: JsonObject): StockItem {
        return StockItem(
            productId = json.get("wareId").asLong,
            variantId = json.get("wareVariantId").getLongOrNull(),
            count = json.get("count").asLong,
        )
    }
}
