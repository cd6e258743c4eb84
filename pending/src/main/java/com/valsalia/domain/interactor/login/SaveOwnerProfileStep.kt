/*
 * Saves the profile carried by the full sync response through the shared case's owner repository.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncApi.FullSyncResponse

internal class SaveOwnerProfileStep(
    private val case: SyncAfterStartCase,
    private val data: FullSyncResponse
) {

    suspend fun run() {
        case.ownerRepository.saveOwnerProfile(data.profile)
    }

}
