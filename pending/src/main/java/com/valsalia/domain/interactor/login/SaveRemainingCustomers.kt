/*
 * Deletes settings-store entries by the customer ids in a customer sync result, not in a full sync
 * response.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.CustomerRemote

internal class SaveRemainingCustomers(
    private val case: SyncAfterStartCase,
    private val response: CustomerRemote.CustomerSyncResult
) {

    suspend fun run() {
        case.settingsStore.deleteByIds(response.customers)
    }

}
