/*
 * Exposes a trace-level check as an extension function on LogContext.
 */
package logging

import log.LogContext

fun LogContext.isTraceEnabled(): Boolean = isTraceEnabled()
