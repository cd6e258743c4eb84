/*
 * Runs the Valsalia payment synchronizer held by the shared SyncAfterStartCase.
 */
package com.valsalia.domain.interactor.login

internal class SynchronizeValsaliaPayments(
    private val syncAfterStartCase: SyncAfterStartCase
) {
    suspend operator fun invoke() = syncAfterStartCase.valsaliaPaymentSynchronizer.synchronize()
}
