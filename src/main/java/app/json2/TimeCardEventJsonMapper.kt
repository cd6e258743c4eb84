/*
 * Serializes a time card event as a flat JSON object holding its type name, event timestamp,
 * offset and merchant id.
 */
package app.json2

import app.json.addLong
import app.json.addString
import com.google.gson.JsonObject
import com.valsalia.domain.TimeCardEvent

object TimeCardEventJsonMapper {

    fun toJson(timeCardEvent: TimeCardEvent): JsonObject {
        val eventJson = JsonObject().apply {
            addString("type", timeCardEvent.type.name)
            addLong("eventTS", timeCardEvent.tsEvent)
            addLong("offsetTS", timeCardEvent.tsOffset)
            addLong("merchantId", timeCardEvent.merchantId)
        }
        return eventJson
    }
}
