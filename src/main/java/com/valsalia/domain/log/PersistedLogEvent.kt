/*
 * Pairs a LogEvent with a UUID identifier.
 */
package com.valsalia.domain.log

import java.util.UUID

data class PersistedLogEvent(val id: UUID, val event: LogEvent)
