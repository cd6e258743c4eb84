package logevent

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsalia.domain.log.PersistedLogEvent
import java.util.UUID
import com.valsalia.domain.log.LogEvent as DomainLogEvent

/**
 * Between the domain's log event and its row: the data map goes in as JSON, and the row's id comes
 * back with the event.
 */
object LogEventMapper {

    private val dataType = object : TypeToken<Map<String, Any?>>() {}.type

    /** A new row gets a fresh id; the event's timestamp orders the rows. */
    fun fillFromDomain(entity: LogEventModel, event: DomainLogEvent, gson: Gson) {
        entity.setId(UUID.randomUUID())
        entity.setCreatedAt(event.timestamp)
        entity.setType(event.type)
        entity.setData(gson.toJson(event.data))
    }

    fun toDomain(entity: LogEvent, gson: Gson): PersistedLogEvent =
        PersistedLogEvent(
            id = entity.id,
            event = DomainLogEvent(
                type = entity.type,
                timestamp = entity.createdAt,
                data = gson.fromJson<Map<String, Any?>>(entity.data, dataType) ?: emptyMap(),
            ),
        )
}
