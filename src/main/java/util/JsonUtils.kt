package util

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Null-tolerant reads and writes on Gson trees for the server parsers: a missing key and JSON null
 * read alike.
 */
object JsonUtils {

    private fun JsonElement?.present(): JsonElement? = this?.takeUnless { it.isJsonNull }

    /** The text, or "" when absent. */
    fun getString(element: JsonElement?): String = getStringOrNull(element) ?: ""

    fun getStringOrNull(element: JsonElement?): String? = element.present()?.asString

    fun getNullableString(element: JsonElement?): String? = getStringOrNull(element)

    fun getOptionalString(element: JsonElement?): String? = getStringOrNull(element)

    fun getLongOrNull(element: JsonElement?): Long? = element.present()?.asLong

    fun getLongOrDefault(element: JsonElement?, default: Long): Long = getLongOrNull(element) ?: default

    fun getIntOrDefault(element: JsonElement?, default: Int): Int = element.present()?.asInt ?: default

    fun getBooleanOrNull(element: JsonElement?): Boolean? = element.present()?.asBoolean

    fun getNumberOrNull(element: JsonElement?): Number? = element.present()?.asNumber

    fun getJsonObjectOrNull(element: JsonElement?): JsonObject? = element.present()?.takeIf { it.isJsonObject }?.asJsonObject

    fun getJsonObject(element: JsonElement?): JsonObject? = getJsonObjectOrNull(element)

    fun getObjectOrNull(element: JsonElement?): JsonObject? = getJsonObjectOrNull(element)

    fun toJsonArray(elements: Iterable<JsonElement>): JsonArray = JsonArray().apply { elements.forEach(::add) }

    fun addLong(json: JsonObject, key: String, value: Long?) = json.addProperty(key, value)

    fun addInt(json: JsonObject, key: String, value: Int?) = json.addProperty(key, value)

    fun addString(json: JsonObject, key: String, value: String?) = json.addProperty(key, value)

    fun addObject(json: JsonObject, key: String, value: JsonElement?) = json.add(key, value)
}
