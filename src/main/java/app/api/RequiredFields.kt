/*
 * Extension getters on JsonObject read a required numeric field and, when the key is absent, throw
 * a SerializationException that names the key after the caller's info prefix.
 */
package app.api

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/** Required field getters — throw SerializationException instead of NPE when field missing. */
fun JsonObject.getRequiredInt(key: String, info: String): Int =
    this[key]?.jsonPrimitive?.int ?: throw SerializationException("$info missing required field '$key'")

/**
 * A key that is present but holds JSON null or non-numeric text throws from long itself, not with
 * this message.
 */
fun JsonObject.getRequiredLong(key: String, info: String): Long =
    this[key]?.jsonPrimitive?.long ?: throw SerializationException("$info missing required field '$key'")
