/*
 * Stores the full sync response's server timestamp as the session outlet id through the session
 * repository.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncApi.FullSyncResponse

internal class SetDiffOutlet(
    private val case: SyncAfterStartCase,
    private val data: FullSyncResponse
) {

    suspend fun run() {
        case.sessionRepository.setOutletId(data.serverTimestamp)
    }

}
