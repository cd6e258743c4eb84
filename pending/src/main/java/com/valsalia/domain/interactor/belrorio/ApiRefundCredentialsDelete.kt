/*
 * Suspending wrapper that deletes the session credentials through the refund case's session
 * repository.
 */
package com.valsalia.domain.interactor.belrorio

private class ApiRefundCredentialsDelete(
    private val performRefundCase: PerformRefundCase
) {

    suspend operator fun invoke() =
        performRefundCase.sessionRepository.deleteCredentials()
}
