package app.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Gets JSON element by key with fallback key if primary key is missing
 */
fun JsonObject.getElementOrFallback(primaryKey: String, fallbackKey: String): JsonElement? {
    // get is null only for an absent key. A present JSON null is returned as is and does not
    // trigger the fallback.
    return get(primaryKey) ?: get(fallbackKey)
}

/**
 * Gets required JSON element by key, throws exception if both keys are missing
 */
fun JsonObject.getRequiredElement(primaryKey: String, fallbackKey: String): JsonElement {
    // The message embeds the whole object, so large objects make long messages.
    return getElementOrFallback(primaryKey, fallbackKey)
        ?: throw IllegalArgumentException("Required key '$primaryKey' or '$fallbackKey' not found in JSON object: $this")
}
