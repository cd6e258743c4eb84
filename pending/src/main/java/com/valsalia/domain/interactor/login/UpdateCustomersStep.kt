/*
 * Passes the payload's updated customer items to the customer repository as one suspendable step.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.SyncItemsRemote

internal class UpdateCustomersStep(private val sasc: SyncAfterStartCase, private val data: SyncItemsRemote.SyncPayload) {
    suspend operator fun invoke() = sasc.customerRepository.updateCustomers(data.customers.updatedItems)
}
