/*
 * Fetches one customer page for the stored id.
 */
package com.valsalia.domain.interactor.notification

import com.valsalia.domain.remote.CustomerRemote

internal class CustomerFetchAction(private val sc: SynchronizeCase, private val id: Long?) {
    /**
     * A null id throws NullPointerException from the !! assertion.
     */
    suspend operator fun invoke(): CustomerRemote.CustomerPageResponse =
        sc.getCustomerRemote().fetchCustomerPage(id!!)
}
