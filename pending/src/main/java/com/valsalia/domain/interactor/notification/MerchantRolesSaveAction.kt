/*
 * Saves the merchants and roles from one merchant result through the merchant repository in a
 * single call.
 */
package com.valsalia.domain.interactor.notification

import remote.MerchantRemote

internal class MerchantRolesSaveAction(
    private val sc: SynchronizeCase,
    private val response: MerchantRemote.MerchantResult,
) {
    suspend operator fun invoke() {
        sc.getMerchantRepository().saveMerchantsAndRoles(response.merchants, response.roles)
    }
}
