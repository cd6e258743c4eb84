/*
 * Removes settings-store entries whose ids match the customer ids listed in the full sync
 * response's position.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncApi.FullSyncResponse

internal class DeleteDiffIds(
    private val case: SyncAfterStartCase,
    private val data: FullSyncResponse
) {

    suspend fun run() {
        case.settingsStore.deleteByIds(data.position.customers)
    }

}
