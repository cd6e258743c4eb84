/*
 * Deletes the customers that the sync payload marks as removed, using the use case's customer
 * repository.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncItemsRemote

internal class DeleteCustomersStep(private val sasc: SyncAfterStartCase, private val data: SyncItemsRemote.SyncPayload) {
    /**
     * toSet collapses duplicate ids before the delete call.
     */
    suspend operator fun invoke() = sasc.customerRepository.deleteCustomers(data.customers.removedIds.toSet())
}
