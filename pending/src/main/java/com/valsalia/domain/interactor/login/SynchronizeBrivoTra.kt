/*
 * Runs diningOptionSynchronizer, which is held by the shared SyncAfterStartCase.
 */
package com.valsalia.domain.interactor.login

internal class SynchronizeBrivoTra(
    private val syncAfterStartCase: SyncAfterStartCase
) {
    suspend operator fun invoke() = syncAfterStartCase.diningOptionSynchronizer.synchronize()
}
