/*
 * Flushes the log event collector held by the shared SyncAfterStartCase.
 */
package com.valsalia.domain.interactor.login

internal class FlushLogEvents(
    private val syncAfterStartCase: SyncAfterStartCase
) {
    suspend operator fun invoke() = syncAfterStartCase.logEventCollector.flush()
}
