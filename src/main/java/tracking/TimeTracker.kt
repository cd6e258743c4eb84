package tracking

import app.logging2.Logger

/**
 * Records in the log when open tickets went away here (deleted, or replaced under another sync
 * id), so a ticket the server later sends back can be traced.
 */
object TimeTracker {
    fun track(ids: Set<Long>, timestamp: Long) {
        if (ids.isEmpty()) return
        Logger.debug("TimeTracker", "Open receipts $ids gone at $timestamp")
    }
}
