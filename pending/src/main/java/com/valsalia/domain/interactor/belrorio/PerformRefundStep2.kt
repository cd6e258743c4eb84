/*
 * When invoked, deletes the session credentials through the refund case's session repository,
 * suspending until done.
 */
package com.valsalia.domain.interactor.belrorio

private class PerformRefundStep2(
    private val performRefundCase: PerformRefundCase
) {

    suspend operator fun invoke() = performRefundCase.sessionRepository.deleteCredentials()
}
