/*
 * Pushes each locally recorded disabled hint to the remote merchant service, one merchant at a
 * time, and marks it disabled in the repository after each remote call.
 */
package com.valsalia.domain.service

import com.valsalia.domain.Merchant
import com.valsalia.domain.repository.MerchantRepository
import remote.MerchantRemote

class MerchantHintStatusSynchronizer(private val merchantRemote: MerchantRemote, private val merchantRepository: MerchantRepository) {

    suspend fun synchronize() {
        val hintStatusesByMerchants = merchantRepository.getCurrent()
        // Each entry pairs one hint with the ids of the merchants it applies to.
        hintStatusesByMerchants.forEach { (hint, merchantIds) ->
            merchantIds.forEach { sendDisabledHint(it, hint) }
        }
    }

    /**
     * The remote call runs first, so if it throws, this merchant's repository update and all
     * remaining merchants are skipped.
     */
    private suspend fun sendDisabledHint(merchantId: Long, disabledHint: Merchant.DisabledHint) {
        merchantRemote.disableHint(merchantId, disabledHint)
        merchantRepository.disableAll(setOf(merchantId), disabledHint)
    }
}
