/*
 * Starts a merchant repository refresh through the shared case, without using any sync response
 * data.
 */
package com.valsalia.domain.interactor.login

internal class RefreshMerchants(
    private val case: SyncAfterStartCase
) {

    suspend fun run() {
        case.merchantRepository.refresh()
    }

}
