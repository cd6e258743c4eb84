package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.StockItem
import jsonutils.getLongOrNull

object WareCountParser {
    fun parseWareCount(json: JsonObject): StockItem {
        return StockItem(
            wareId = json.get("wareId").asLong,
            variantId = json.get("wareVariantId").getLongOrNull(),
            count = json.get("count").asLong,
        )
    }
}
