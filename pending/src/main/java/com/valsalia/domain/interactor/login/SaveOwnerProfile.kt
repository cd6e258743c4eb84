/*
 * Saves the owner profile carried by a sync payload through the owner profile repository of
 * SyncAfterStartCase.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncItemsRemote.SyncPayload

internal class SaveOwnerProfile(
    private val syncAfterStartCase: SyncAfterStartCase,
    private val data: SyncPayload,
) {
    suspend operator fun invoke() = with(syncAfterStartCase) {
        ownerProfileRepository.saveOwnerProfile(data.ownerProfile)
    }
}
