/*
 * Sends the owner profile's intercomUserHash and the stored merchant id to the use case's
 * intercomService.
 */
package com.valsalia.domain.interactor.login

internal class SyncPermissionsStep(private val sasc: SyncAfterStartCase, private val result: SyncAfterStartCase.SyncResult) {

    suspend operator fun invoke() {
        // If the result has no owner profile, or that profile has no hash, the step returns
        // without calling the service.
        val profile = result.ownerProfile ?: return
        val hash = profile.intercomUserHash ?: return
        sasc.intercomService.syncPermissions(sasc.credentialsRepository.credentials.merchantId, hash)
    }
}
