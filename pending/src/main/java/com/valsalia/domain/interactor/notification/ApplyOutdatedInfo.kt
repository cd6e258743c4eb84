/*
 * Stores the response's shiftsOutdated flag as text, deletes the last-timestamp record matching
 * the response, and calls delaySyncStatic when shifts are outdated.
 */
package com.valsalia.domain.interactor.notification

import com.valsalia.domain.remote.SyncItemsRemote

internal suspend fun SynchronizeCase.applyOutdatedInfo(response: SyncItemsRemote.SyncItemsResult) {
    keyValueRepository.save("shiftsOutdated", response.shiftsOutdated.toString())
    lastTimeStampsRepository.deleteById(response.timestamp)
    if (response.shiftsOutdated) {
        delaySyncStatic()
    }
}
