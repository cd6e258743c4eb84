/*
 * Saves the customers of one downloaded page response through the shared customer repository.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.remote.CustomerRemote

internal class SaveDownloadedCustomers(
    private val syncAfterStartCase: SyncAfterStartCase,
    private val response: CustomerRemote.CustomerPageResponse,
) {
    suspend operator fun invoke() = with(syncAfterStartCase) {
        // Passes the page's customer list unchanged.
        customerRepository.saveCustomers(response.customers)
    }
}
