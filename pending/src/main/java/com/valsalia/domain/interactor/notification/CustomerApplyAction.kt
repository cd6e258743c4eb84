/*
 * Applies one fetched customer page to local storage, then archives the page's last timestamp.
 */
package com.valsalia.domain.interactor.notification

import com.valsalia.domain.remote.CustomerRemote

internal class CustomerApplyAction(
    private val sc: SynchronizeCase,
    private val result: CustomerRemote.CustomerPageResponse,
) {
    suspend operator fun invoke() {
        val repo = sc.getCustomerRepository()
        // Duplicate ids collapse in the set before removal.
        repo.removeMissing(result.ids.toSet())
        repo.saveAll(result.customers)
        sc.getLastTimeStampsRepository().archiveById(result.lastTimeStamp)
    }
}
