package logevent

import io.requery.Persistable
import java.util.UUID

/**
 * A log event kept on the POS until LogEventCollector has sent it: its type, when it happened, and
 * its data as JSON. LogEventModel is the stored form.
 */
interface LogEvent : Persistable {
    val id: UUID
    val createdAt: Long
    val type: String
    val data: String
}
