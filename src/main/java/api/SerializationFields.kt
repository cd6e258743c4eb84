/*
 * Extension helpers read a required int or long by key and throw SerializationException when the
 * key is absent, for example "Discount missing required field 'id'" when info is "Discount".
 */
package api

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

fun JsonObject.requireInt(key: String, info: String): Int =
    this[key]?.jsonPrimitive?.int ?: throw SerializationException("$info missing required field '$key'")

fun JsonObject.requireLong(key: String, info: String): Long =
    this[key]?.jsonPrimitive?.long ?: throw SerializationException("$info missing required field '$key'")
