package com.valsalia.domain.interactor.notification

import remote.MerchantRemote

internal class MerchantLookupAction(
    private val sc: SynchronizeCase,
    private val response: MerchantRemote.MerchantResult,
) {
    /**
     * Always returns the given response unchanged, whether or not it lists the current merchant.
     */
    suspend operator fun invoke(): MerchantRemote.MerchantResult {
        val current = sc.getMerchantRepository().getCurrentMerchant()
        if (response.merchants.none { it.id == current.id }) {
            // No action is taken when the current merchant is missing.
        }
        return response
    }
}
