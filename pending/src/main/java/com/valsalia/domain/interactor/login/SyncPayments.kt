package com.valsalia.domain.interactor.login

/**
 * Needs no response data, only the shared case's payment synchronizer.
 */
internal class SyncPayments(
    private val case: SyncAfterStartCase,
) {

    suspend fun run() {
        // Runs with the synchronizer's default argument
        case.paymentSynchronizer.sync()
    }

}
