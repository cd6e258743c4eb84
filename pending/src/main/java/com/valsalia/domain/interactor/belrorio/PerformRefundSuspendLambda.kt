/*
 * Wraps deleteCredentials on the case's session repository as a suspend lambda with a
 * CoroutineScope receiver, so it can be passed where a coroutine builder expects one.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope

/** Returns the [SessionRepository.ReceiptTradeNumbers] produced by the session repository. */
private class PerformRefundSuspendLambda(
    private val performSplitRefundCase: PerformSplitRefundCase,
) : suspend CoroutineScope.() -> SessionRepository.ReceiptTradeNumbers {
    /**
     * The scope is ignored, and the repository is read from performSplitRefundCase on each call
     * rather than at construction.
     */
    override suspend operator fun invoke(scope: CoroutineScope): SessionRepository.ReceiptTradeNumbers {
        return with(performSplitRefundCase.sessionRepository) { deleteCredentials() }
    }
}
