/*
 * Asks the shared case's log event collector to attempt a flush.
 */
package com.valsalia.domain.interactor.login

internal class TryFlushLogs(
    private val case: SyncAfterStartCase
) {

    suspend fun run() {
        case.logEventCollector.tryFlush()
    }

}
