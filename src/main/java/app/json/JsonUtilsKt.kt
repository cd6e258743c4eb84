/*
 * Gson helpers that build JsonArrays from collections, read values out of possibly absent
 * elements, write properties onto JsonObjects, and flatten a JsonObject into a Kotlin map. Every
 * reader treats a Kotlin null and a JSON null alike, returning a default, null or an empty string.
 * Any other element is passed to Gson's own accessor, which converts it or throws if the type does
 * not fit. The writers forward to Gson's addProperty or add, and only putOptionalBoolean skips a
 * null value instead of storing JSON null.
 */
@file:JvmName("JsonUtilsKt")

package app.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigInteger
import java.util.Date

/**
 * Converts collection to JsonArray
 */
fun Collection<JsonElement>.toJsonArray(): JsonArray {
    val array = JsonArray()
    // Elements are appended in the collection's iteration order, so a List keeps its order while a
    // HashSet gives no set order.
    forEach { convert ->
        array.add(convert)
    }
    return array
}

/**
 * Converts collection of Numbers to JsonArray of longs
 */
fun Collection<Number>.toLongJsonArray(): JsonArray {
    val array = JsonArray()
    // toLong drops any fraction, so 2.9 is stored as 2 and -2.9 as -2.
    forEach { value ->
        array.add(JsonPrimitive(value.toLong()))
    }
    return array
}

/**
 * Safely gets Int from JsonElement with default
 */
fun JsonElement?.getIntOrDefault(default: Int): Int {
    // Both a missing element and JSON null yield the default, so getIntOrDefault(0) on JsonNull
    // gives 0, while a string primitive "12" is parsed by Gson into 12.
    if (this == null || isJsonNull) {
        return default
    } else {
        return asInt
    }
}

/**
 * Safely casts JsonElement to JsonObject or returns null
 */
fun JsonElement?.toJsonObjectOrNull(): JsonObject? {
    return if (this == null || isJsonNull) {
        null
    } else {
        asJsonObject
    }
}

/**
 * Safely gets Long from JsonElement with default
 */
fun JsonElement?.getLongOrDefault(default: Long): Long {
    if (this == null || isJsonNull) {
        return default
    } else {
        return asLong
    }
}

/**
 * Safely casts JsonElement to JsonArray or returns null
 */
fun JsonElement?.toJsonArrayOrNull(): JsonArray? {
    return if (this == null || isJsonNull) {
        null
    } else {
        asJsonArray
    }
}

fun JsonElement?.getBooleanOrNull(): Boolean? {
    return if (this == null || isJsonNull) {
        null
    } else {
        asBoolean
    }
}

fun JsonElement?.getDateOrNull(): Date? {
    return if (this == null || isJsonNull) {
        null
    } else {
        // The number is taken as milliseconds since the Unix epoch, so 0 gives the epoch instant
        // and 86400000 one day later.
        val millis = asLong
        Date(millis)
    }
}

fun JsonElement?.getIntOrNull(): Int? {
    return if (this == null || isJsonNull) {
        null
    } else {
        asInt
    }
}

fun JsonElement?.getLongOrNull(): Long? {
    return if (this == null || isJsonNull) {
        null
    } else {
        asLong
    }
}

fun JsonElement?.getJsonObjectOrNull(): JsonObject? {
    return if (this == null || isJsonNull) {
        null
    } else {
        asJsonObject
    }
}

/**
 * A missing value and an empty string both come back as "", so callers that must tell them apart
 * use getStringOrNull.
 */
fun JsonElement?.getStringOrEmpty(): String {
    return if (this == null || isJsonNull) {
        ""
    } else {
        asString
    }
}

fun JsonElement?.getStringOrNull(): String? {
    return if (this == null || isJsonNull) {
        null
    } else {
        asString
    }
}

/**
 * Extension functions for adding properties to JsonObject
 */
fun JsonObject.addInt(propertyName: String, value: Int) {
    addProperty(propertyName, value)
}

fun JsonObject.addLong(propertyName: String, value: Long) {
    addProperty(propertyName, value)
}

fun JsonObject.addElement(propertyName: String, value: JsonElement) {
    add(propertyName, value)
}

fun JsonObject.addBooleanObject(propertyName: String, value: Boolean?) {
    // Gson's addProperty stores a null Boolean as JSON null, so the key is still present.
    addProperty(propertyName, value)
}

fun JsonObject.addLongObject(propertyName: String, value: Long?) {
    addProperty(propertyName, value)
}

fun JsonObject.addString(propertyName: String, value: String?) {
    addProperty(propertyName, value)
}

fun JsonObject.addBoolean(propertyName: String, value: Boolean) {
    addProperty(propertyName, value)
}

/**
 * Converts JsonObject to Map<String, Any?>
 */
fun JsonObject.toMap(): Map<String, Any?> = entrySet().associate { (key, value) ->
    key to when {
        // Nested objects and arrays skip these branches and fall to the last one, which stores
        // their JSON text as a String.
        value.isJsonNull -> null
        value.isJsonPrimitive -> {
            val primitive = value.asJsonPrimitive
            if (primitive.isNumber) {
                // Trailing zeros are stripped first, so 5.0 gets scale 0 and becomes the Long 5,
                // and 1E+20 gets a negative scale and is treated as an integer too.
                val decimal = primitive.asBigDecimal.stripTrailingZeros()
                if (decimal.scale() <= 0) {
                    val integer = decimal.toBigIntegerExact()
                    when {
                        // Integers inside the Long range become Long. Larger ones, such as 1E+20,
                        // stay BigInteger.
                        integer >= BigInteger.valueOf(Long.MIN_VALUE) && 
                        integer <= BigInteger.valueOf(Long.MAX_VALUE) -> integer.toLong()
                        else -> integer
                    }
                } else {
                    // The unstripped value is returned, so 2.50 keeps its scale of 2.
                    primitive.asBigDecimal
                }
            } else if (primitive.isBoolean) {
                primitive.asBoolean
            } else {
                primitive.asString
            }
        }
        else -> value.toString()
    }
}

fun JsonObject.addNumber(propertyName: String, value: Number) {
    addProperty(propertyName, value)
}

fun JsonObject.addNullableNumber(propertyName: String, value: Number?) {
    addProperty(propertyName, value)
}

fun putNumber(json: JsonObject, propertyName: String, value: Number?) {
    json.addProperty(propertyName, value)
}

fun putString(json: JsonObject, propertyName: String, value: String?) {
    json.addProperty(propertyName, value)
}

fun putBoolean(json: JsonObject, propertyName: String, value: Boolean) {
    json.addProperty(propertyName, value)
}

/** A null value leaves the property out. */
fun putOptionalBoolean(json: JsonObject, propertyName: String, value: Boolean?) {
    // Unlike putBoolean and addBooleanObject, a null here adds no key, and any earlier value under
    // that name is kept.
    if (value != null) json.addProperty(propertyName, value)
}

/** A null element is stored as JSON null. */
fun putElement(json: JsonObject, propertyName: String, value: JsonElement?) {
    json.add(propertyName, value)
}

/**
 * Converts a collection of ids or names to a JsonArray of primitives; null elements become JSON null.
 */
fun Collection<*>.toJsonPrimitiveArray(): JsonArray {
    val array = JsonArray()
    forEach { value ->
        when (value) {
            // A null element is kept as JSON null so positions stay aligned. Types other than
            // number, boolean and char are stored as their toString text, so a UUID becomes its
            // string form.
            null -> array.add(com.google.gson.JsonNull.INSTANCE)
            is Number -> array.add(value)
            is Boolean -> array.add(value)
            is Char -> array.add(value)
            else -> array.add(value.toString())
        }
    }
    return array
}
