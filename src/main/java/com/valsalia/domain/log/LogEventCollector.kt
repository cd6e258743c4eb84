/*
 * Stores each enqueued event locally, then sends stored events to the remote in groups of exactly
 * batchSize. enqueue inserts on the IO dispatcher in the supplied scope and then drains, while
 * tryFlush drains on the caller's coroutine. Both drain while holding the one mutex, so only one
 * drain runs at a time per instance. Stored records are removed by id only after the remote call
 * returns, and failures are logged so the records stay for a later drain.
 */
package com.valsalia.domain.log

import app.valsalia.EventLogRemote
import com.valsalia.core.common.LogException
import com.valsalia.domain.repository.LogRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging2.Logger2
import java.util.concurrent.CancellationException

class LogEventCollector(
    private val repository: LogRepository2,
    private val remote: EventLogRemote,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val batchSize: Int
) {
    private val mutex = Mutex()

    fun enqueue(event: LogEvent) {
        Logger2.debug("ValsaliaLogs", "${event.type} | ${event.timestamp} | ${event.data}")
        scope.launch(ioDispatcher) {
            try {
                // The insert runs outside the lock, so new events are stored even while another
                // drain is sending.
                repository.insert(event)
                mutex.withLock {
                    drain()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the scope can stop, because the generic catch below
                // would otherwise swallow it.
                throw e
            } catch (e: Exception) {
                Logger2.error("ValsaliaLogs", "Failed to enqueue log event: ${e.message}", LogException(e))
            }
        }
    }

    suspend fun tryFlush() {
        try {
            mutex.withLock { drain() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error("ValsaliaLogs", "Failed to flush log events: ${e.message}", LogException(e))
        }
    }

    // Keeps sending full batches until a batch fails or is not full.
    private suspend fun drain() {
        var sent: Int?
        do {
            // With batchSize 50 and 120 stored records, two batches of 50 are sent, the third read
            // returns 20, and the loop stops with 20 left stored.
            sent = sendBatch()
        } while (sent != null && sent >= batchSize)
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun sendBatch(): Int? {
        val logs = repository.deleteOlderThan(batchSize)
        if (logs.size < batchSize) {
            Logger2.debug("ValsaliaLogs", "Batch not ready records:${logs.size}, skipping flush")
            return null
        }
        try {
            val total = logs.size
            val types = logs.map { it.event.type }
            Logger2.debug("ValsaliaLogs", "Sending batch of $total events: $types")

            val events = logs.map { it.event }
            remote.logEvents(events)
            Logger2.debug("ValsaliaLogs", "Batch of ${logs.size} events sent successfully")

            // NonCancellable lets the deletion finish even if cancellation arrives after a
            // successful send, so that batch is not sent again.
            withContext(NonCancellable) {
                repository.deleteByIds(logs.map { it.id })
                Logger2.debug("ValsaliaLogs", "Batch of ${logs.size} events deleted from local storage")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error("ValsaliaLogs", "Failed to send log events: ${e.message}", LogException(e))
            return null
        }

        return logs.size
    }

    companion object
}
