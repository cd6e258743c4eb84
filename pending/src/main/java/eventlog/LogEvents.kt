/*
 * Maps log events into records with a fresh random id and JSON-encoded data, and maps stored
 * entities back into persisted events.
 */
package eventlog

import app.json.toMap
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valsalia.domain.log.LogEvent
import com.valsalia.domain.log.PersistedLogEvent
import java.util.UUID

fun LogEventRecord.fillRecord(event: LogEvent, gson: Gson) {
    id = UUID.randomUUID()
    type = event.type
    timestamp = event.timestamp
    data = gson.toJson(event.data)
}

/**
 * Data that fails to parse becomes an empty map instead of an error.
 */
fun LogEventEntity.toLogEvent(gson: Gson) = PersistedLogEvent(id, LogEvent(
        type = type,
        timestamp = timestamp,
        data = runCatching { gson.fromJson(data, JsonObject::class.java).toMap() }
                .getOrDefault(emptyMap())
))
