/*
 * Runs the merchant repository's syncMerchant as one suspendable step and returns its result.
 */
package com.valsalia.domain.interactor.login

internal class SyncMerchantDiffStep(private val sasc: SyncAfterStartCase) {
    suspend operator fun invoke() = sasc.merchantRepository.syncMerchant()
}
