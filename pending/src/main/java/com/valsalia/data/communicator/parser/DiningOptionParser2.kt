package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.BrivoTra

object DiningOptionParser2 {
    /**
     * The id comes from permanentId, not id. All three arrays are required, any non-numeric
     * element throws, and duplicate ids collapse in the sets.
     */
    fun parseDiningOption(json: JsonObject): BrivoTra {
        return BrivoTra(
            id = json["permanentId"].asLong,
            brivoTraIds = json["diningOptionIds"].asJsonArray.map { jsonElement ->
                jsonElement.asLong
            }.toSet(),
            brivoTraWareIds = json["brivoTraWaresIds"].asJsonArray.map { jsonElement ->
                jsonElement.asLong
            }.toSet(),
            brivoTraCategoryIds = json["diningOptionCategoriesIds"].asJsonArray.map { jsonElement ->
                jsonElement.asLong
            }.toSet()
        )
    }
}
