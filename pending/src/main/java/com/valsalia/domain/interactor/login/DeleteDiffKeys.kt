/*
 * Removes settings-store entries by the position's deleted keys, which are first converted to a
 * set so duplicate keys collapse.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncApi.FullSyncResponse

internal class DeleteDiffKeys(
    private val case: SyncAfterStartCase,
    private val data: FullSyncResponse
) {

    suspend fun run() {
        case.settingsStore.deleteByKeys(data.position.deletedKeys.toSet())
    }

}
