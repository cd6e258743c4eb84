/*
 * Stores the outlet id from a sync payload through the credentials repository of
 * SyncAfterStartCase.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncItemsRemote.SyncPayload

internal class SaveOutletId(
    private val syncAfterStartCase: SyncAfterStartCase,
    private val data: SyncPayload,
) {
    suspend operator fun invoke() = with(syncAfterStartCase) {
        credentialsRepository.setOutletId(data.outletId)
    }
}
