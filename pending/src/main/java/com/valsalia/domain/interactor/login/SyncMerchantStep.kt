/*
 * Runs the merchant repository's loadMerchant as one suspendable step and returns its result.
 */
package com.valsalia.domain.interactor.login

internal class SyncMerchantStep(private val sasc: SyncAfterStartCase) {
    suspend operator fun invoke() = sasc.merchantRepository.loadMerchant()
}
