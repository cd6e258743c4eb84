/*
 * Runs the use case's fetchTimestamps as one suspendable step and returns its result.
 */
package com.valsalia.domain.interactor.login

internal class FetchTimestampsStep(private val sasc: SyncAfterStartCase) {
    suspend operator fun invoke() = sasc.fetchTimestamps()
}
