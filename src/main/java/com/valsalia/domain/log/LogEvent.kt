/*
 * Immutable record of one log event: its type, timestamp and nullable-valued data.
 */
package com.valsalia.domain.log

data class LogEvent(
    val type: String,
    val timestamp: Long,
    val data: Map<String, Any?>
)
