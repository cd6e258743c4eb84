/*
 * Fetches sync items since lastSync; a null lastSync throws NullPointerException at the non-null
 * assertion.
 */
package com.valsalia.domain.interactor.notification

import com.valsalia.domain.remote.SyncItemsRemote

internal suspend fun SynchronizeCase.fetchOutdatedInfo(lastSync: Long?): SyncItemsRemote.SyncItemsResult {
    return syncItemsRemote.fetchSince(lastSync!!)
}
