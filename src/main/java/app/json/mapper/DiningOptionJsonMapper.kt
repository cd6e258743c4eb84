/*
 * Converts a dining option into a flat JSON object with its id, order, name and the name of its
 * type constant.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.DiningOption

object DiningOptionJsonMapper {

    fun toJson(option: DiningOption): JsonObject {
        val result = JsonObject()
        result.addProperty("id", option.id)
        result.addProperty("order", option.order)
        result.addProperty("name", option.name)
        result.addProperty("type", option.type.name)
        return result
    }
}
