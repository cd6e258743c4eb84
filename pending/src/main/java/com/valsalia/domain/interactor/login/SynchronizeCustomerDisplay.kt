/*
 * Runs the customer display synchronizer held by the shared SyncAfterStartCase.
 */
package com.valsalia.domain.interactor.login

internal class SynchronizeCustomerDisplay(
    private val syncAfterStartCase: SyncAfterStartCase
) {
    suspend operator fun invoke() = syncAfterStartCase.customerDisplaySynchronizer.synchronize()
}
