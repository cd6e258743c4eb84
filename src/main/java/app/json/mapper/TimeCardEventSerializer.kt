/*
 * Maps a time card event to a flat JSON object holding its type name, event timestamp, timestamp
 * offset and merchant id, with no conversion of values.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.TimeCardEvent
import app.json.addNumber
import app.json.addString

object TimeCardEventSerializer {
    fun serializeTimeCardEvent(
        timeCardEvent: TimeCardEvent
    ): JsonObject {
        return JsonObject().apply {
            addString("type", timeCardEvent.type.name)
            addNumber("eventTS", timeCardEvent.tsEvent)
            addNumber("offsetTS", timeCardEvent.tsOffset)
            addNumber("merchantId", timeCardEvent.merchantId)
        }
    }
}
