/*
 * Writes a DiningOption as a flat JSON object, with its type given as the enum constant's name.
 */
package app.json2

import com.google.gson.JsonObject
import com.valsalia.domain.DiningOption

object DiningOptionSerializer {

    fun serialize(option: DiningOption): JsonObject {
        return JsonObject().apply {
            addProperty("id", option.id)
            addProperty("order", option.order)
            addProperty("name", option.name)
            addProperty("type", option.type.name)
        }
    }
}
